/*
 * Exercises the push method channel on a Robolectric-built MainActivity. It covers status, and
 * enable through the notification permission request, and refresh getting a token. Channel
 * importance is reported as presentation. It also covers clear, openSettings, tap reporting from
 * launch intents, and teardown. start() takes the FirebaseMessaging instance for the default app,
 * sets its f to run each command at once and sets its token to null before the activity is built.
 * Tests keep a token fetch pending by giving f a consumer that drops its command.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import dart.Runner;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenor.staff.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import registry.AppRegistry;

/** Push registration through org.example.staff/push, with the FCM stand-in minting tokens. */
@RunWith(RobolectricTestRunner.class)
public class PushPluginTest {
    private static final String CHANNEL = "org.example.staff/push";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private FirebaseMessaging messaging;

    @Before
    public void start() {
        messaging = FirebaseMessaging.getInstance(AppRegistry.getDefault());
        messaging.f = Runnable::run;
        // getInstance hands back the same instance across tests, so the token is reset here to
        // null.
        messaging.token = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    /**
     * The arguments are null for every method on this channel, and the looper is idled so answers
     * that complete on the main thread are filled in.
     */
    private Runner.Answer call(String method) {
        Runner.Answer answer = activity.engine.executor.call(CHANNEL, method, null);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /**
     * The request must use code 4101. Only a grant changes the shadow app's permissions, and the
     * result is then delivered as 0 for granted or -1 for denied, the platform's
     * PERMISSION_GRANTED and PERMISSION_DENIED.
     */
    private void grant(boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4101, request.requestCode);
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        }
        activity.onRequestPermissionsResult(4101, request.requestedPermissions, new int[]{granted ? 0 : -1});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Before any request, status answers notDetermined. enable stays pending until the permission
     * result arrives, then answers with the token that e() returns and environment "fcm".
     */
    @Test
    public void enableGrantedGivesAToken() {
        assertEquals(Map.of("authorization", "notDetermined", "presentation", "standard"), call("status").value);
        Runner.Answer enable = call("enable");
        assertFalse(enable.done);
        grant(true);
        assertEquals(Map.of("authorization", "authorized", "presentation", "standard", "token", messaging.e(), "environment", "fcm"), enable.value);
        assertNotNull(messaging.e());
    }

    /**
     * After a denial, later status calls report "denied" and no longer "notDetermined".
     */
    @Test
    public void enableDeniedIsRemembered() {
        Runner.Answer enable = call("enable");
        grant(false);
        assertEquals(Map.of("authorization", "denied", "presentation", "standard"), enable.value);
        assertEquals("denied", ((Map<?, ?>) call("status").value).get("authorization"));
    }

    /**
     * Two refreshes made before idling must both carry the same token, and status must report it
     * too. The channel "patient_updates" is deleted before it is created again, so the new
     * importance is the one read back: LOW gives "quiet" and NONE gives "hidden".
     */
    @Test
    public void concurrentRefreshesShareOneFetchAndTheTimeoutAnswersWithout() {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Runner.Answer first = activity.engine.executor.call(CHANNEL, "refresh", null);
        Runner.Answer second = activity.engine.executor.call(CHANNEL, "refresh", null);
        shadowOf(Looper.getMainLooper()).idle();
        String token = messaging.e();
        assertEquals(token, ((Map<?, ?>) first.value).get("token"));
        assertEquals(token, ((Map<?, ?>) second.value).get("token"));
        assertEquals(token, ((Map<?, ?>) call("status").value).get("token"));

        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        manager.deleteNotificationChannel("patient_updates");
        manager.createNotificationChannel(new NotificationChannel("patient_updates", "Patient updates", NotificationManager.IMPORTANCE_LOW));
        assertEquals("quiet", ((Map<?, ?>) call("status").value).get("presentation"));

        // With commands dropped, the fetch never finishes. Within 20 seconds of looper time the
        // refresh answers anyway, with no token.
        messaging.f = command -> { };
        Runner.Answer stalled = call("refresh");
        assertFalse(stalled.done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(Map.of("authorization", "authorized", "presentation", "quiet"), stalled.value);
        manager.deleteNotificationChannel("patient_updates");
        manager.createNotificationChannel(new NotificationChannel("patient_updates", "Patient updates", NotificationManager.IMPORTANCE_NONE));
        assertEquals("hidden", ((Map<?, ?>) call("status").value).get("presentation"));
    }

    /**
     * The first refresh gets a token, and the second is held. clear answers null, removes the
     * posted notification and fails the held refresh with "push_unavailable".
     */
    @Test
    public void clearFailsHeldRepliesAndDeletesTheToken() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        call("refresh");
        messaging.f = command -> { };
        Runner.Answer held = call("refresh");
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        manager.notify(7, new Notification.Builder(activity, "patient_updates").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        assertNull(call("clear").value);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals("push_unavailable", held.code);
        // Token deletion can finish after clear has answered, so this loop polls e() up to 100
        // times at 20 ms, about two seconds.
        for (int i = 0; i < 100 && messaging.e() != null; i++) {
            Thread.sleep(20);
        }
        assertNull(messaging.e());
        assertNull(((Map<?, ?>) call("status").value).get("token"));
        assertEquals(true, call("openSettings").value);
        assertTrue(call("unknown").notImplemented);
    }

    /**
     * A launch intent with type staff_update sends one "tap" entry, and recreating the activity
     * does not send it again. The same new intent delivered twice is reported once. takeTap
     * answers true once and then false, and an intent launched from history is not reported.
     */
    @Test
    public void tapsAreReportedOnce() {
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type", "staff_update").putExtra("google.message_id", "m0")).setup();
        activity = controller.get();
        assertEquals("tap", activity.engine.executor.sent.get(CHANNEL).get(0).K);
        assertEquals(true, call("takeTap").value);
        controller.recreate();
        activity = controller.get();
        assertNull(activity.engine.executor.sent.get(CHANNEL));
        Intent tap = new Intent().putExtra("type", "staff_update").putExtra("google.message_id", "m1");
        activity.onNewIntent(tap);
        activity.onNewIntent(tap);
        assertEquals(1, activity.engine.executor.sent.get(CHANNEL).size());
        assertEquals("tap", activity.engine.executor.sent.get(CHANNEL).get(0).K);
        assertEquals(true, call("takeTap").value);
        assertEquals(false, call("takeTap").value);
        activity.onNewIntent(new Intent().putExtra("type", "staff_update").putExtra("google.message_id", "m2")
                .addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        assertEquals(1, activity.engine.executor.sent.get(CHANNEL).size());
    }

    @Test
    public void destroyFailsHeldReplies() {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        messaging.f = command -> { };
        Runner.Answer held = call("refresh");
        Runner dart = activity.engine.executor;
        controller.pause().stop().destroy();
        assertEquals("push_unavailable", held.code);
        assertFalse(dart.handlers.containsKey(CHANNEL));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }
}
