/*
 * Wraps a response that returns concepts and their contents as two separate lists, reusing the
 * element types from the assignment data package. Nothing here links the two lists, so any pairing
 * of a content entry with its concept is left to callers. Either list is null when its key is
 * missing.
 */
package com.valralix.earstudio.retrofit.response.conceptlistresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConceptContent;

import java.util.List;

public class ConceptListResponse {

    @SerializedName("concepts")
    @Expose
    private List<QadConcept> concepts = null;
    @SerializedName("concept_contents")
    @Expose
    private List<QadConceptContent> conceptContents = null;

    public List<QadConcept> getConcepts() {
        return concepts;
    }

    public void setConcepts(List<QadConcept> concepts) {
        this.concepts = concepts;
    }

    public List<QadConceptContent> getConceptContents() {
        return conceptContents;
    }

    public void setConceptContents(List<QadConceptContent> conceptContents) {
        this.conceptContents = conceptContents;
    }

}
