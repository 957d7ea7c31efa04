// Stand-in for Firebase Instance ID (com.google.firebase.iid): the push token, made once per run on this machine;
// its task completes at once.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final InstanceIdResult result = new InstanceIdResult(UUID.randomUUID().toString());

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(result);
    }
}
