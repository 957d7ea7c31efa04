/*
 * Holds a track that Gson reads from JSON: an int id and a name. It also has a QadConcept list
 * field without JSON annotations, which is read and written through its getter and setter.
 */
package com.valralix.earstudio.retrofit.response.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConcept;

import java.util.List;

public class Track {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null until set. The setter stores the given list itself, not a copy.
     */
    private List<QadConcept> qadConceptList = null;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<QadConcept> getQadConceptList() {
        return qadConceptList;
    }

    public void setQadConceptList(List<QadConcept> qadConceptList) {
        this.qadConceptList = qadConceptList;
    }
}
