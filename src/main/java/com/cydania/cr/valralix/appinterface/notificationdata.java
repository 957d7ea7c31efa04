/*
 * Declares one no-argument, no-result callback that implementers define and callers invoke.
 */
package com.cydania.cr.valralix.appinterface;

public interface notificationdata {
  void notificationdataadd();
}
