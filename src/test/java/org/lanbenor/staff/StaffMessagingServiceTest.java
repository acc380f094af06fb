/*
 * Drives the app's messaging service under Robolectric, with the main activity running so its
 * engine can record what is sent to Dart. Messages are delivered as service start intents. Only a
 * staff_update message is sent to the push channel and makes the notification channel exist again.
 * A new-token intent leaves the token on the activity's push handler.
 */
package org.lanbenor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Data messages and new tokens delivered to the manifest's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class StaffMessagingServiceTest {
    private static void deliver(Intent intent) {
        // Creates and starts the service with the intent, then runs tasks queued on the main
        // looper so their effects are visible.
        Robolectric.buildService(StaffMessagingService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void staffUpdatesReachTheForegroundAndTokensAreCached() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // Deleting the channel first means a later lookup can only succeed if the service creates
        // it again.
        notifications.deleteNotificationChannel("patient_updates");
        Intent intent = new Intent(FirebaseMessagingService.MESSAGING_EVENT);
        // Exactly one service in the package answers the messaging event.
        assertEquals(1, activity.getPackageManager().queryIntentServices(intent.setPackage(activity.getPackageName()), 0).size());

        deliver(new Intent(FirebaseMessagingService.MESSAGING_EVENT).putExtra("type", "other").putExtra("google.message_id", "1"));
        // A message of type other sends nothing on the push channel.
        assertEquals(null, activity.engine.executor.sent.get("org.example.staff/push"));
        deliver(new Intent(FirebaseMessagingService.MESSAGING_EVENT).putExtra("type", "staff_update").putExtra("from", "x"));
        List<?> sent = activity.engine.executor.sent.get("org.example.staff/push");
        assertEquals(1, sent.size());
        // The one message sent has its K field set to "foreground".
        assertEquals("foreground", ((androidx.camera.core.impl.A0_2) sent.get(0)).K);
        assertNotNull(notifications.getNotificationChannel("patient_updates"));

        deliver(new Intent(FirebaseMessagingService.NEW_TOKEN).putExtra("token", "t-1"));
        // The token is cached on the activity's push handler.
        assertEquals("t-1", activity.pushHandler.pendingToken);
    }
}
