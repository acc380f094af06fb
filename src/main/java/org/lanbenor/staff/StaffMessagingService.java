/*
 * Receives push messages and token changes and hands them to the current PushPlugin by posting
 * work to its main handler; when no plugin is registered, both are dropped. onCreate makes sure
 * the notification channel for patient updates exists.
 */
package org.lanbenor.staff;

import util.PushTokenTask;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import app.push.LifecycleRunnable;
import app.push.PushPlugin;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.BaseBundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import pushmessage.PushMessage;

public final class StaffMessagingService extends FirebaseMessagingService {
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onMessageReceived(PushMessage message) {
        // The map is built once and stored on the message, so later reads of data reuse it.
        if (message.data == null) {
            // Build the data map from the string extras, leaving out the transport's own keys.
            HashMap<String, String> stringMap = new HashMap<>(0);
            BaseBundle bundle = message.bundle;
            for (String key : bundle.keySet()) {
                Object raw = bundle.get(key);
                // Values that are not strings are left out. For example, extras type=staff_update,
                // from=x and google.sent_time=5 give the map {type=staff_update}.
                if (raw instanceof String) {
                    String value = (String) raw;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                        stringMap.put(key, value);
                    }
                }
            }
            message.data = stringMap;
        }
        // Only a type value equal to staff_update triggers work; areEqual accepts the null
        // returned for a missing key.
        if (Intrinsics.areEqual(message.data.get("type"), "staff_update")) {
            PushPlugin pushPlugin = PushPlugin.current;
            if (pushPlugin != null) {
                // Posting moves the work onto the handler's thread instead of running it on the
                // service callback's thread.
                pushPlugin.mainHandler.post(new LifecycleRunnable(1, pushPlugin));
            }
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        PushPlugin pushPlugin = PushPlugin.current;
        if (pushPlugin != null) {
            // The new token is handed over the same way, and it is lost if no plugin is current.
            pushPlugin.mainHandler.post(new PushTokenTask(12, pushPlugin, token));
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Runs on every service start; creating a channel with an existing id does not duplicate
        // it.
        getSystemService(NotificationManager.class)
                .createNotificationChannel(new NotificationChannel("patient_updates", "Patient updates", NotificationManager.IMPORTANCE_DEFAULT));
    }
}
