/*
 * Gson model of a parent's contact details: first and last name, email address and phone, each a
 * String under the matching JSON key. There are no setters, so only deserialization fills the
 * fields, and absent keys stay null.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class getparentinfo {

    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("EmailAddress")
    @Expose
    private String emailAddress;
    @SerializedName("Phone")
    @Expose
    private String phone;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getPhone() {
        return phone;
    }
}
