/*
 * One email template as Gson reads it: an Integer id, a name and the template text, kept as
 * returned, with no substitution done here.
 */
package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class emailtemplates {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("template_text")
    @Expose
    private String templateText;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTemplateText() {
        return templateText;
    }
}
