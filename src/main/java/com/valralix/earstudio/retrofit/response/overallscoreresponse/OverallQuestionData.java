package com.valralix.earstudio.retrofit.response.overallscoreresponse;

/**
 * Holds no fields, so Gson reading JSON into it keeps nothing.
 */
public class OverallQuestionData {
}
