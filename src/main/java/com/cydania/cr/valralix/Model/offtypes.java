/*
 * Holds an id and a type name as Strings, with a getter and setter for each.
 */
package com.cydania.cr.valralix.Model;

public class offtypes {

    String Id;
    String Type;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
