/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response;

public class favmenudata {
}
