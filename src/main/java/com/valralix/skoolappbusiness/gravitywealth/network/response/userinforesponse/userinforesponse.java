/*
 * Gson model of a user's profile: name and login, contact, birth date, gender, address parts,
 * free-text personal details, a photo given as a name plus a string of bytes, and the user's class
 * and section entries. All values are read-only through getters and filled only by
 * deserialization. Any key missing from the JSON leaves its field null.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response.userinforesponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class userinforesponse {

    @SerializedName("UserName")
    @Expose
    private String userName;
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
    /**
     * Kept as the raw string the server sent; no date parsing happens here.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("HouseAddress")
    @Expose
    private String houseAddress;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("Country")
    @Expose
    private String country;
    @SerializedName("Zipcode")
    @Expose
    private String zipcode;
    @SerializedName("PersonalDetails")
    @Expose
    private String personalDetails;
    @SerializedName("PhotoName")
    @Expose
    private String photoName;
    /**
     * The photo payload arrives as a String, not a byte array; decoding it is up to the caller.
     */
    @SerializedName("PhotoBytes")
    @Expose
    private String photoBytes;
    /**
     * The explicit null initializers mean an absent UserClasses or UserSections key yields null,
     * not an empty list, so callers must check before iterating.
     */
    @SerializedName("UserClasses")
    @Expose
    private List<UserInfoClass> userClasses = null;
    @SerializedName("UserSections")
    @Expose
    private List<UserInfoSection> userSections = null;

    public String getUserName() {
        return userName;
    }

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

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getPersonalDetails() {
        return personalDetails;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoBytes() {
        return photoBytes;
    }

    /**
     * Returns the stored list itself, so changes made by a caller alter this object's list.
     */
    public List<UserInfoClass> getUserClasses() {
        return userClasses;
    }

    public List<UserInfoSection> getUserSections() {
        return userSections;
    }
}
