/*
 * Drives the biometric_login method channel of a Robolectric-built MainActivity and checks its
 * answers. It covers saving, reading, checking and forgetting credentials per origin, one prompt
 * at a time, cancellation on lifecycle changes, origin checks and the reported availability. Each
 * call goes through the engine's executor, and then the main looper is idled so posted work runs.
 * Calls that wait on a prompt are finished by calling succeed or error on the object that sensor()
 * finds.
 */
package app.biometric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import androidx.biometric.BiometricPrompt;

import dart.Runner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenor.staff.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import q.n_2;
import q.r_2;

/** Biometric sign-in through org.example.staff/biometric_login, answered at the stand-in sensor. */
@RunWith(RobolectricTestRunner.class)
public class BiometricSignInTest {
    /**
     * Origin used by most calls; its SHA-256 hex digest is also part of the stored file name and
     * the key alias rebuilt below.
     */
    private static final String ORIGIN = "https://staff.example.org";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so calls are made against a
        // resumed activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Each test starts with a device that reports it can authenticate;
        // availabilityFollowsTheDevice turns this off to get "none".
        biometrics().setCanAuthenticate(true);
    }

    @After
    public void stop() {
        // The main looper is idled after destroy so work posted during teardown runs before the
        // next test.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowBiometricManager biometrics() {
        // Shadow.extract returns the Robolectric shadow of the real BiometricManager service,
        // which lets tests set whether authentication is possible.
        return Shadow.extract(activity.getSystemService(BiometricManager.class));
    }

    /**
     * The origin is always sent, even when null. Username and password are added only when exactly
     * two credentials are given, so any other count sends the origin alone. The returned Answer
     * may still be pending if the call is waiting on a prompt.
     */
    private Runner.Answer call(String method, String origin, String... credentials) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("origin", origin);
        if (credentials.length == 2) {
            arguments.put("username", credentials[0]);
            arguments.put("password", credentials[1]);
        }
        Runner.Answer answer = activity.engine.executor.call("org.example.staff/biometric_login", method, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    private n_2 sensor() {
        // Looks up the object registered under r_2.TAG and casts it to n_2; tests answer prompts
        // by calling succeed or error on it.
        return (n_2) activity.q().D(r_2.TAG);
    }

    /**
     * Java evaluates the argument first, so the call is already waiting on its prompt when succeed
     * runs; idling then completes that same Answer.
     */
    private Runner.Answer withSuccess(Runner.Answer answer) {
        sensor().succeed();
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /**
     * Save and overwrite need a prompt, but hasSaved and forget do not. The file sits in no-backup
     * storage under "biometric-login-" plus the origin's hex hash.
     */
    @Test
    public void savesReadsAndForgets() throws Exception {
        assertNull(withSuccess(call("save", ORIGIN, "ann", "pw")).value);
        assertEquals(true, call("hasSaved", ORIGIN).value);
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(ORIGIN.getBytes(StandardCharsets.UTF_8)));
        File file = new File(activity.getNoBackupFilesDir(), "biometric-login-" + hash);
        byte[] stored = Files.readAllBytes(file.toPath());
        assertArrayEquals(new byte[]{1, 0}, new byte[]{stored[0], stored[1]});
        // Bytes 14 to 17 are read big-endian and must equal the bytes after an 18-byte header. For
        // example, a 50-byte file must hold 0,0,0,32 there.
        assertEquals(stored.length - 18, (stored[14] << 24) | (stored[15] << 16) | ((stored[16] & 255) << 8) | (stored[17] & 255));
        assertEquals(Map.of("username", "ann", "password", "pw"), withSuccess(call("read", ORIGIN)).value);

        assertNull(withSuccess(call("save", ORIGIN, "bob", "pw2")).value);
        // After an overwrite, the second byte goes from 0 to 1.
        assertEquals(1, Files.readAllBytes(file.toPath())[1]);
        assertEquals(Map.of("username", "bob", "password", "pw2"), withSuccess(call("read", ORIGIN)).value);

        // forget answers null with no prompt and deletes the file.
        assertNull(call("forget", ORIGIN).value);
        assertEquals(false, call("hasSaved", ORIGIN).value);
        assertFalse(file.exists());
    }

    /**
     * A second call while a prompt is open answers "busy", and the negative button turns the open
     * call into "cancelled". Stopping or destroying the activity also cancels, and destroy clears
     * BiometricBridge.activeSession.
     */
    @Test
    public void oneSessionAtATimeAndCancels() {
        Runner.Answer first = call("save", ORIGIN, "ann", "pw");
        assertEquals("busy", call("read", ORIGIN).code);
        sensor().error(BiometricPrompt.ERROR_NEGATIVE_BUTTON);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancelled", first.code);

        Runner.Answer second = call("save", ORIGIN, "ann", "pw");
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancelled", second.code);
        // The activity is resumed again so the next save can show its prompt and succeed.
        controller.start().resume();
        assertNull(withSuccess(call("save", ORIGIN, "ann", "pw")).value);

        Runner.Answer third = call("read", ORIGIN);
        controller.pause().stop().destroy();
        assertEquals("cancelled", third.code);
        assertNull(BiometricBridge.activeSession);
        // A new activity is built so that stop() in @After has a live controller to tear down.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * A plain http origin and an origin with a path both answer "failed", and a read for an origin
     * with nothing saved answers "invalidated". An unknown method with null arguments is
     * notImplemented.
     */
    @Test
    public void rejectsBadOriginsAndLostKeys() throws Exception {
        assertEquals("failed", call("hasSaved", "http://staff.example.org").code);
        assertEquals("failed", call("save", "https://staff.example.org/x", "ann", "pw").code);
        assertEquals("invalidated", call("read", "https://other.example.org").code);
        assertTrue(activity.engine.executor.call("org.example.staff/biometric_login", "unknown", null).notImplemented);

        withSuccess(call("save", "https://other.example.org", "ann", "pw"));
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest("https://other.example.org".getBytes(StandardCharsets.UTF_8)));
        // Only the key entry is deleted and the saved file stays. hasSaved still answers false,
        // and read answers "invalidated".
        keyStore.deleteEntry("sflt.staff.biometric.v1." + hash + ".0");
        assertEquals(false, call("hasSaved", "https://other.example.org").value);
        assertEquals("invalidated", call("read", "https://other.example.org").code);
    }

    /**
     * "fingerprint" needs both the fingerprint system feature and a device that can authenticate.
     * Once authentication is off, the answer is "none" even though the feature is still set.
     */
    @Test
    public void availabilityFollowsTheDevice() {
        shadowOf(activity.getPackageManager()).setSystemFeature("android.hardware.fingerprint", true);
        assertEquals("fingerprint", call("availability", null).value);
        biometrics().setCanAuthenticate(false);
        assertEquals("none", call("availability", null).value);
    }
}
