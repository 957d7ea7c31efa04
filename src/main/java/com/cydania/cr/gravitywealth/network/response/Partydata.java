/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.cydania.cr.gravitywealth.network.response;

public class Partydata {
}
