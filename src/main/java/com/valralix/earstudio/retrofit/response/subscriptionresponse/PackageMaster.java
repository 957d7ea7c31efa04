/*
 * Groups two name tables of a subscription response: "package_names" binds to PackageNames and
 * "subject_names" to SubjectNames. Either stays null when its key is missing, so callers must
 * check before reading names.
 */
package com.valralix.earstudio.retrofit.response.subscriptionresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageMaster {

    @SerializedName("package_names")
    @Expose
    private PackageNames packageNames;
    @SerializedName("subject_names")
    @Expose
    private SubjectNames subjectNames;

    public PackageNames getPackageNames() {
        return packageNames;
    }

    public void setPackageNames(PackageNames packageNames) {
        this.packageNames = packageNames;
    }

    public SubjectNames getSubjectNames() {
        return subjectNames;
    }

    public void setSubjectNames(SubjectNames subjectNames) {
        this.subjectNames = subjectNames;
    }

}
