/*
 * Gson envelope for a response that carries three parallel lists: school patterns, class codes and
 * section codes. Each list is filled from its SerializedName key. A list stays null when the
 * response omits that key, so callers must check for null before iterating.
 */
package com.cydania.cr.gravitywealth.network.response.school_pattern;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class schoolpatterndata {

    @SerializedName("school_pattern")
    @Expose
    private List<SchoolPattern> schoolPattern = null;
    @SerializedName("class_codes")
    @Expose
    private List<ClassCode> classCodes = null;
    @SerializedName("section_codes")
    @Expose
    private List<SectionCode> sectionCodes = null;

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object.
     */
    public List<SchoolPattern> getSchoolPattern() {
        return schoolPattern;
    }

    public void setSchoolPattern(List<SchoolPattern> schoolPattern) {
        this.schoolPattern = schoolPattern;
    }

    public List<ClassCode> getClassCodes() {
        return classCodes;
    }

    public void setClassCodes(List<ClassCode> classCodes) {
        this.classCodes = classCodes;
    }

    public List<SectionCode> getSectionCodes() {
        return sectionCodes;
    }

    public void setSectionCodes(List<SectionCode> sectionCodes) {
        this.sectionCodes = sectionCodes;
    }

}
