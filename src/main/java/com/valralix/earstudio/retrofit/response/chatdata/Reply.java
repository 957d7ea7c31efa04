package com.valralix.earstudio.retrofit.response.chatdata;

/**
 * Has no fields, so any JSON object parsed into it is discarded.
 */
public class Reply {
}
