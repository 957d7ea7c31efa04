/*
 * Gson target for a response that bundles seven lookup lists: syllabus, subject, unit, group,
 * concept, concept_content and track. Each list starts null and stays null when its key is absent,
 * so each getter may return null and callers must check each one separately. An empty JSON array
 * gives an empty list. Note that the JSON keys are singular even though each holds an array.
 */
package com.valralix.earstudio.retrofit.response.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetaData {

    @SerializedName("syllabus")
    @Expose
    private List<Syllabus> syllabus = null;
    @SerializedName("subject")
    @Expose
    private List<Subject> subject = null;
    @SerializedName("unit")
    @Expose
    private List<Unit> unit = null;
    @SerializedName("group")
    @Expose
    private List<Group> group = null;
    @SerializedName("concept")
    @Expose
    private List<Concept> concept = null;
    @SerializedName("concept_content")
    @Expose
    private List<ConceptContent> conceptContent = null;
    @SerializedName("track")
    @Expose
    private List<Track> track = null;

    public List<Syllabus> getSyllabus() {
        return syllabus;
    }

    public List<Subject> getSubject() {
        return subject;
    }

    public List<Unit> getUnit() {
        return unit;
    }

    public List<Group> getGroup() {
        return group;
    }

    public List<Concept> getConcept() {
        return concept;
    }

    public List<ConceptContent> getConceptContent() {
        return conceptContent;
    }

    public List<Track> getTrack() {
        return track;
    }
}
