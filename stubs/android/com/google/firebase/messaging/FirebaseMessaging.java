// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): topic subscription, done on this machine;
// its task completes at once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // The topic is ignored and nothing is subscribed, whereas Firebase registers the topic
        // with the messaging server.
        return Tasks.forResult(null);
    }
}
