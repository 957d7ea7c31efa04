/*
 * Single-method callback contract that takes no arguments and returns nothing.
 */
package com.valralix.skoolappbusiness.skoolappproject.appinterface;

public interface notificationdata {
    void notificationdataadd();
}
