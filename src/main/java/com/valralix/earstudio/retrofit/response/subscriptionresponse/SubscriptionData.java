/*
 * Top level of a subscription response: "current_subscription" binds to CurrentSubscription and
 * "package_master" to PackageMaster, which holds the name tables. Gson leaves a missing object
 * null, so code walking down this chain must null-check each level.
 */
package com.valralix.earstudio.retrofit.response.subscriptionresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionData {
    @SerializedName("current_subscription")
    @Expose
    private CurrentSubscription currentSubscription;
    @SerializedName("package_master")
    @Expose
    private PackageMaster packageMaster;

    public CurrentSubscription getCurrentSubscription() {
        return currentSubscription;
    }

    public void setCurrentSubscription(CurrentSubscription currentSubscription) {
        this.currentSubscription = currentSubscription;
    }

    public PackageMaster getPackageMaster() {
        return packageMaster;
    }

    public void setPackageMaster(PackageMaster packageMaster) {
        this.packageMaster = packageMaster;
    }

}
