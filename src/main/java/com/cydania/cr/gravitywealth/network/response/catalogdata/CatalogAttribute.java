/*
 * Describes one attribute of a catalog item, pairing its server definition read from JSON (label,
 * numbering, screen, help texts, field type, options and flags) with client-side fields that have
 * no serialized name and record what was entered for it. Gson fills the annotated fields through
 * the implicit no-argument constructor, so the initializers below still run: the string inputs
 * start as empty strings and the int inputs as zero. Only accessors are present, and nothing here
 * validates or converts a value. A setter may therefore store null even in a field that starts as
 * an empty string.
 */
package com.cydania.cr.gravitywealth.network.response.catalogdata;

import com.cydania.cr.gravitywealth.network.response.eventavailabilitydata.EventAvailabilityResponse;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.cydania.cr.valralix.ui.cataloform.model.checkboxdata;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CatalogAttribute {

    /**
     * Numeric keys are boxed, so any of them is null when the JSON omits its key, and callers that
     * unbox to int must check first.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("scm_item_id")
    @Expose
    private Integer scmItemId;
    @SerializedName("attribute_label")
    @Expose
    private String attributeLabel;
    @SerializedName("attribute_no")
    @Expose
    private Integer attributeNo;
    @SerializedName("screen_no")
    @Expose
    private Integer screenNo;
    @SerializedName("attribute_help_text1")
    @Expose
    private String attributeHelpText1;
    @SerializedName("attribute_help_text2")
    @Expose
    private String attributeHelpText2;
    /**
     * Kept as the raw number the server sends, not a boolean; this class gives its values no
     * meaning.
     */
    @SerializedName("is_mandatory")
    @Expose
    private Integer isMandatory;
    /**
     * fieldType and fieldOptions are kept as the strings received; this class does not parse the
     * options into a list.
     */
    @SerializedName("field_type")
    @Expose
    private String fieldType;
    @SerializedName("field_options")
    @Expose
    private String fieldOptions;
    @SerializedName("is_active")
    @Expose
    private Integer isActive;
    @SerializedName("createdat")
    @Expose
    private Integer createdat;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getScmItemId() {
        return scmItemId;
    }

    public void setScmItemId(Integer scmItemId) {
        this.scmItemId = scmItemId;
    }

    public String getAttributeLabel() {
        return attributeLabel;
    }

    public void setAttributeLabel(String attributeLabel) {
        this.attributeLabel = attributeLabel;
    }

    public Integer getAttributeNo() {
        return attributeNo;
    }

    public void setAttributeNo(Integer attributeNo) {
        this.attributeNo = attributeNo;
    }

    public Integer getScreenNo() {
        return screenNo;
    }

    public void setScreenNo(Integer screenNo) {
        this.screenNo = screenNo;
    }

    public String getAttributeHelpText1() {
        return attributeHelpText1;
    }

    public void setAttributeHelpText1(String attributeHelpText1) {
        this.attributeHelpText1 = attributeHelpText1;
    }

    public String getAttributeHelpText2() {
        return attributeHelpText2;
    }

    public void setAttributeHelpText2(String attributeHelpText2) {
        this.attributeHelpText2 = attributeHelpText2;
    }

    public Integer getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(Integer isMandatory) {
        this.isMandatory = isMandatory;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldOptions() {
        return fieldOptions;
    }

    public void setFieldOptions(String fieldOptions) {
        this.fieldOptions = fieldOptions;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public Integer getCreatedat() {
        return createdat;
    }

    public void setCreatedat(Integer createdat) {
        this.createdat = createdat;
    }

    private  String bookdatetime = "";

    public String getBookdatetime() {
        return bookdatetime;
    }

    public void setBookdatetime(String bookdatetime) {
        this.bookdatetime = bookdatetime;
    }

    /**
     * Starts null, unlike the string fields around it, so a caller must check it before reading
     * availability from it.
     */
    private EventAvailabilityResponse eventAvailabilityResponse;
    private  String bookstaffid = "";

    public String getBookstaffid() {
        return bookstaffid;
    }

    public void setBookstaffid(String bookstaffid) {
        this.bookstaffid = bookstaffid;
    }

    public EventAvailabilityResponse getEventAvailabilityResponse() {
        return eventAvailabilityResponse;
    }

    public void setEventAvailabilityResponse(EventAvailabilityResponse eventAvailabilityResponse) {
        this.eventAvailabilityResponse = eventAvailabilityResponse;

    }

    /**
     * radiosavedata holds one checkboxdata selection and checksavedata a list of them; both start
     * null, so nothing is selected until a setter runs.
     */
    private checkboxdata radiosavedata;
    private  List<checkboxdata> checksavedata;
    public checkboxdata getRadiosavedata() {
        return radiosavedata;
    }

    public void setRadiosavedata(checkboxdata radiosavedata) {
        this.radiosavedata = radiosavedata;
    }

    public List<checkboxdata> getChecksavedata() {
        return checksavedata;
    }

    public void setChecksavedata(List<checkboxdata> checksavedata) {
        this.checksavedata = checksavedata;
    }


    /**
     * Declared as ArrayList rather than List, so the setter needs that concrete type; it starts
     * null.
     */
    private ArrayList<attechfiledetail> attechfiledetailsarr;

    public ArrayList<attechfiledetail> getAttechfiledetailsarr() {
        return attechfiledetailsarr;
    }

    public void setAttechfiledetailsarr(ArrayList<attechfiledetail> attechfiledetailsarr) {
        this.attechfiledetailsarr = attechfiledetailsarr;
    }

    /**
     * There is one value slot per input kind. Each starts empty or zero, so an untouched field
     * reads as blank rather than null: a new attribute returns an empty string from
     * getDropdownvalue and 0 from getSeekbarvalue.
     */
    private String singlelinevalue = "";
    private String multilinevalue = "";
    private String dropdownvalue = "";
    /**
     * Stored as an int rather than a boolean; the class puts no limit on its range.
     */
    private int switchvalue = 0;
    private String datetimevalue = "";
    private String timevalue = "";
    private String datevalue = "";
    /**
     * Primitive int, so it can never be null and reads 0 until it is set.
     */
    private int seekbarvalue = 0;

    public String getSinglelinevalue() {
        return singlelinevalue;
    }

    public void setSinglelinevalue(String singlelinevalue) {
        this.singlelinevalue = singlelinevalue;
    }

    public String getMultilinevalue() {
        return multilinevalue;
    }

    public void setMultilinevalue(String multilinevalue) {
        this.multilinevalue = multilinevalue;
    }

    public String getDropdownvalue() {
        return dropdownvalue;
    }

    public void setDropdownvalue(String dropdownvalue) {
        this.dropdownvalue = dropdownvalue;
    }

    public int getSwitchvalue() {
        return switchvalue;
    }

    public void setSwitchvalue(int switchvalue) {
        this.switchvalue = switchvalue;
    }

    public String getDatetimevalue() {
        return datetimevalue;
    }

    public void setDatetimevalue(String datetimevalue) {
        this.datetimevalue = datetimevalue;
    }

    public String getTimevalue() {
        return timevalue;
    }

    public void setTimevalue(String timevalue) {
        this.timevalue = timevalue;
    }

    public String getDatevalue() {
        return datevalue;
    }

    public void setDatevalue(String datevalue) {
        this.datevalue = datevalue;
    }

    public int getSeekbarvalue() {
        return seekbarvalue;
    }

    public void setSeekbarvalue(int seekbarvalue) {
        this.seekbarvalue = seekbarvalue;
    }

    /**
     * A plain string like bookdatetime; nothing here checks the format of either value or that the
     * end comes after the start.
     */
    private String bookenddatetime = "";

    public String getBookenddatetime() {
        return bookenddatetime;
    }

    public void setBookenddatetime(String bookenddatetime) {
        this.bookenddatetime = bookenddatetime;
    }

}
