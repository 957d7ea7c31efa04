/*
 * Declares a type with no fields, so Gson maps no keys into it.
 */
package com.valralix.earstudio.retrofit.response.metadata;

public class Groupids {

}
