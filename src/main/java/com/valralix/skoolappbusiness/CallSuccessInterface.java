/*
 * Callback contract through which a caller receives a request's result flags and related strings.
 */
package com.valralix.skoolappbusiness;

public interface CallSuccessInterface {
     void call_apidata(Boolean responce, Boolean isValid, String jsonObject, String Posturl,String Mobile);
}
