/*
 * Plain holder for one concept row: concept, group, subject and unit strings plus an availability
 * flag, all set through setters, with no JSON mapping annotations.
 */
package com.valralix.earstudio.ui.homescreen.model;

public class ConceptListData {

    private String concept;
    private String group;
    private String subject;
    private String unit;
    /**
     * Boxed Boolean, so it is null until setConceptavailable is called; unboxing it while unset
     * throws a NullPointerException.
     */
    private Boolean conceptavailable;

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Boolean getConceptavailable() {
        return conceptavailable;
    }

    public void setConceptavailable(Boolean conceptavailable) {
        this.conceptavailable = conceptavailable;
    }
}
