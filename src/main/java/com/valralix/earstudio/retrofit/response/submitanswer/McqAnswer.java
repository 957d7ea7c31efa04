package com.valralix.earstudio.retrofit.response.submitanswer;

/**
 * Declares no fields, so parsing into it retains no data.
 */
public class McqAnswer {
}
