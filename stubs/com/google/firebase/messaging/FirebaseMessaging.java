// Stand-in for Firebase Cloud Messaging's client (the FCM server can't be had): it keeps this
// app's registration token, which FetchTask mints or deletes; f is the executor fetches run on.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import registry.AppRegistry;

public final class FirebaseMessaging {
    private static final Map<AppRegistry, FirebaseMessaging> INSTANCES = new HashMap<>();

    public Executor f = Runnable::run;
    public volatile String token;

    public static FirebaseMessaging getInstance(AppRegistry app) {
        return INSTANCES.computeIfAbsent(app, key -> new FirebaseMessaging());
    }

    /** The current token, or null when none has been minted or it was deleted. */
    public String e() {
        return token;
    }

    /** setAutoInitEnabled: turned on, it mints a token in the background when there is none. */
    public void g(boolean enabled) {
        if (enabled) {
            f.execute(new fetch.FetchTask(this, new tasks.TaskCompletionSource(), 1));
        }
    }
}
