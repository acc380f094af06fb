/*
 * Starts MainActivity under Robolectric and checks that the window has FLAG_SECURE set and that
 * the secure-storage channel has a handler. It then calls one method on each of the four app
 * channels and checks each answer. The picker call answers only after the picker activity it
 * started returns, so the test feeds back a cancelled result before checking that answer.
 */
package org.lanbenor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowManager;

import dart.Runner;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity from the manifest; the Dart side's stand-in calls each of the four channels. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsSecureAndAnswersOnEveryChannel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Masking the flags with FLAG_SECURE yields the flag itself only when it is set, so other
        // window flags cannot affect the check.
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        Runner dart = activity.engine.executor;
        assertTrue(dart.handlers.containsKey("plugins.it_nomads.com/flutter_secure_storage"));

        Runner.Answer biometric = dart.call("org.example.staff/biometric_login", "availability", null);
        // The URL is plain http, so the call is rejected with the invalid_argument code checked
        // below.
        Runner.Answer report = dart.call("org.example.staff/report-document", "open", Map.of("url", "http://staff.example.org/x"));
        Runner.Answer push = dart.call("org.example.staff/push", "status", null);
        Runner.Answer picker = dart.call("org.example.staff/picker", "pickImage", Map.of());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        System.out.println("biometric_login availability -> " + biometric);
        System.out.println("report-document open http://… -> " + report);
        System.out.println("push status -> " + push);
        System.out.println("picker pickImage, cancelled -> " + picker);

        assertEquals("biometric", biometric.value);
        assertEquals("invalid_argument", report.code);
        assertEquals(Map.of("authorization", "notDetermined", "presentation", "standard"), push.value);
        assertTrue(picker.done);
        assertEquals(null, picker.value);
    }
}
