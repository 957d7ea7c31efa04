/*
 * Wraps a single name string, read and written through one getter and setter.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model;

public class AutoTextItem {
  String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
