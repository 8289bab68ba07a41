// Stand-in for Firebase Cloud Messaging: no Firebase project or Google servers can be had here, so
// topic calls do nothing and return a completed Task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return new Task<>(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return new Task<>(null);
    }
}
