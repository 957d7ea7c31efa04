/*
 * Empty class with no fields or methods, so it carries no response data.
 */
package com.valralix.earstudio.retrofit.response;

public class successcall {
}
