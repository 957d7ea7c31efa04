/*
 * Holds one requested-service record that Gson decodes from snake_case JSON keys, for example
 * lead_id into leadId. It also carries a nested list of attribute objects. The accessors only get
 * and set fields.
 */
package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class servicerequested {
    /**
     * All three ids are boxed Integers, so a missing or null key leaves them null and unboxing
     * would throw.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("lead_id")
    @Expose
    private Integer leadId;
    @SerializedName("scm_item_id")
    @Expose
    private Integer scmItemId;
    @SerializedName("service_name")
    @Expose
    private String serviceName;
    @SerializedName("service_picture_name")
    @Expose
    private String servicePictureName;
    /**
     * This stays null when the response has no "attributes" key, so callers must null-check before
     * iterating. The setter stores the given list reference as is.
     */
    @SerializedName("attributes")
    @Expose
    private List<ServiceRequestAttribute> attributes = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLeadId() {
        return leadId;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public Integer getScmItemId() {
        return scmItemId;
    }

    public void setScmItemId(Integer scmItemId) {
        this.scmItemId = scmItemId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServicePictureName() {
        return servicePictureName;
    }

    public void setServicePictureName(String servicePictureName) {
        this.servicePictureName = servicePictureName;
    }

    public List<ServiceRequestAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<ServiceRequestAttribute> attributes) {
        this.attributes = attributes;
    }
}
