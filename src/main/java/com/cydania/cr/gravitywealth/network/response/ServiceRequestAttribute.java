/*
 * Gson model for one attribute: a number, a label, a field type, a value and an active flag. With
 * no setters or constructor, values arrive only through deserialization. The Integer fields stay
 * null when a key is absent, so unboxing them unchecked throws.
 */
package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceRequestAttribute {
    @SerializedName("attribute_no")
    @Expose
    private Integer attributeNo;
    @SerializedName("attribute_label")
    @Expose
    private String attributeLabel;
    @SerializedName("field_type")
    @Expose
    private String fieldType;
    @SerializedName("field_value")
    @Expose
    private String fieldValue;
    @SerializedName("is_active")
    @Expose
    private Integer is_active;

    public Integer getAttributeNo() {
        return attributeNo;
    }

    public String getAttributeLabel() {
        return attributeLabel;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public Integer getIs_active() {
        return is_active;
    }
}
