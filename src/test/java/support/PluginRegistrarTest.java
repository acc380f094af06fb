/*
 * Drives the secure-storage and location-status plugins through the activity engine's executor,
 * the way Dart calls them, and inspects the SharedPreferences files behind them. The storage tests
 * cover a write, read and delete cycle with the value stored encrypted. They also cover reading
 * after a restart and the error and reset paths for a value that will not decrypt. Two more cases
 * are moving data out of the legacy encrypted-preferences file and finding a wrapped key kept
 * under the older key-file name. Each test gets a fresh activity from the field initializer, and
 * some restart it by reassigning that field.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.location.LocationManager;
import android.os.Looper;

import dart.Runner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenor.staff.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/** The secure-storage and location-status plugins, called through their channels as the Dart side does. */
@RunWith(RobolectricTestRunner.class)
public class PluginRegistrarTest {
    /**
     * Preference key under which the value for the "token" key ends up in FlutterSecureStorage;
     * the tests read and overwrite that entry directly.
     */
    private static final String TOKEN = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIHNlY3VyZSBzdG9yYWdlCg_token";
    private MainActivity activity = start();

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Builds the map Dart sends: key is always "token", value is added only when non-null, and
     * options come as name/value pairs, so call("read", null, "resetOnError", "true") sends
     * options {resetOnError=true}; an odd number of options throws ArrayIndexOutOfBoundsException.
     */
    private Runner.Answer call(String method, String value, String... options) {
        Map<String, Object> arguments = new HashMap<>(Map.of("key", "token"));
        if (value != null) {
            arguments.put("value", value);
        }
        Map<String, String> flags = new HashMap<>();
        for (int i = 0; i < options.length; i += 2) {
            flags.put(options[i], options[i + 1]);
        }
        arguments.put("options", flags);
        return activity.engine.executor.call(PluginRegistrar.SECURE_STORAGE_CHANNEL, method, arguments);
    }

    @Test
    public void writesReadsAndDeletesEncrypted() {
        assertTrue(call("write", "abc").done);
        assertEquals("abc", call("read", null).value);
        String stored = prefs("FlutterSecureStorage").getString(TOKEN, null);
        assertNotNull(stored);
        // The stored string differs from the plaintext, so the plugin writes an encrypted form
        // rather than the value itself.
        assertNotEquals("abc", stored);
        assertEquals(true, call("containsKey", null).value);
        assertEquals(Map.of("token", "abc"), call("readAll", null).value);
        call("delete", null);
        assertNull(call("read", null).value);
        assertEquals(false, call("containsKey", null).value);
        call("write", "abc");
        call("deleteAll", null);
        assertEquals(Map.of(), call("readAll", null).value);

        // A write with no value fails with the code "null" and leaves no entry, as the containsKey
        // check after it shows.
        assertEquals("null", call("write", null).code);
        assertEquals(false, call("containsKey", null).value);
        assertTrue(call("unknown", null).notImplemented);
    }

    @Test
    public void nextStartReadsAndUndecryptableValuesFailOrReset() {
        call("write", "abc");
        // Reassigning the field builds a new activity and engine, so this read shows the value
        // survives a fresh plugin instance.
        activity = start();
        assertEquals("abc", call("read", null).value);

        // Overwrites the entry with a value the plugin cannot decrypt, as the failing read below
        // shows.
        prefs("FlutterSecureStorage").edit().putString(TOKEN, "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA").commit();
        assertEquals("Exception encountered", call("read", null).code);
        // With resetOnError the same failure clears the whole store and returns the message as the
        // value instead of an error.
        assertEquals("Data has been reset", call("read", null, "resetOnError", "true").value);
        assertTrue(prefs("FlutterSecureStorage").getAll().isEmpty());
    }

    @Test
    public void movesLegacyDataAndWrappedKeys() {
        String[] legacyStore = {"migrateOnAlgorithmChange", "false", "encryptedSharedPreferences", "true"};
        // These options make the write land in the legacy FlutterSecureStorage_encrypted file,
        // where the value is readable under the same key.
        call("write", "old", legacyStore);
        SharedPreferences legacy = prefs("FlutterSecureStorage_encrypted");
        assertEquals("old", legacy.getString(TOKEN, null));
        assertEquals("Exception encountered", call("read", null, "migrateOnAlgorithmChange", "false").code);
        assertEquals("old", call("read", null, legacyStore).value);
        // A read without the legacy options moves the value over: the legacy file is emptied and
        // the main file now holds it encrypted.
        assertEquals("old", call("read", null).value);
        assertTrue(legacy.getAll().isEmpty());
        assertNotEquals("old", prefs("FlutterSecureStorage").getString(TOKEN, null));

        SharedPreferences keys = prefs("FlutterSecureKeyStorage:FlutterSecureStorage");
        Map<String, ?> wrapped = keys.getAll();
        // Moves the single wrapped key from the per-store key file to the older
        // FlutterSecureKeyStorage name; after a restart the value still reads and the key is back
        // under the per-store name.
        keys.edit().clear().commit();
        prefs("FlutterSecureKeyStorage").edit().putString(wrapped.keySet().iterator().next(), (String) wrapped.values().iterator().next()).commit();
        activity = start();
        assertEquals("old", call("read", null).value);
        assertEquals(wrapped.keySet(), keys.getAll().keySet());
    }

    @Test
    public void securityFollowsKeyguardAndBiometrics() {
        ShadowBiometricManager biometrics = Shadow.extract(activity.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        assertEquals(false, call("isDeviceSecure", null).value);
        assertEquals(false, call("isBiometricAvailable", null).value);
        shadowOf(activity.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        assertEquals(true, call("isDeviceSecure", null).value);
        assertEquals(true, call("isBiometricAvailable", null).value);
        biometrics.setCanAuthenticate(false);
        assertEquals(false, call("isBiometricAvailable", null).value);
    }

    @Test
    public void locationStatusIsSentWhileListening() {
        Runner dart = activity.engine.executor;
        String channel = PluginRegistrar.LOCATION_STATUS_CHANNEL;
        // Listening twice must not double the events: the two broadcasts below yield exactly two
        // messages.
        dart.call(channel, "listen", null);
        dart.call(channel, "listen", null);
        for (boolean enabled : new boolean[]{false, true}) {
            shadowOf(activity.getSystemService(LocationManager.class)).setLocationEnabled(enabled);
            activity.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dart.call(channel, "cancel", null).done);
        // After cancel a further broadcast sends nothing, so only the two status changes made
        // while listening are recorded.
        activity.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success=false", "success=true"), dart.sent.get(channel).stream().map(c -> c.K + "=" + c.L).toList());
    }
}
