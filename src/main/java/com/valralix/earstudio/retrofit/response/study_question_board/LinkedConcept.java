package com.valralix.earstudio.retrofit.response.study_question_board;

/**
 * Has no fields, so Gson keeps nothing from parsed JSON.
 */
public class LinkedConcept {
}
