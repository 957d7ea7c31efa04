/*
 * Declares no fields, so Gson parsing into it keeps no data.
 */
package com.valralix.earstudio.retrofit.response.assignmentaswerresponse;

public class SubmissionDetail {
}
