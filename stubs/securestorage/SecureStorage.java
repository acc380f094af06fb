// Stand-in for flutter_secure_storage's Android plugin: its storage (preferences, ciphers) and its
// method-call handler, which waits for start-up (StorageHelper kind 11, then 12) before a call runs.
package securestorage;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import androidx.camera.core.impl.A0_2;

import com.it_nomads.fluttersecurestorage.ciphers.StorageCipher;
import com.it_nomads.fluttersecurestorage.ciphers.StorageCipherFactory;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.util.CompositeHandler;
import app.util.StorageHelper;
import encrypted.LegacyEncryptedPreferences;

public final class SecureStorage implements h3.l_2 {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    /** StorageHelper's kind for a method call; onSuccess runs it once the storage is ready. */
    public static final int METHOD_KIND = 15;

    public final Context context;
    public final StorageCipherFactory cipherFactory = new StorageCipherFactory();
    public StorageOptions options;
    public SharedPreferences preferences;
    public StorageCipher storageCipher;

    public SecureStorage(Context context) {
        this.context = context;
    }

    /** A call from Dart: start-up runs first when nothing is set up yet or the options changed. */
    @Override
    public void A(A0_2 call, Q2.i_2 result) {
        MethodResult reply = (MethodResult) result;
        StorageOptions callOptions = new StorageOptions((Map<?, ?>) call.j("options"));
        StorageHelper method = new StorageHelper(this, callOptions, new MethodCallTask(call, reply), METHOD_KIND);
        if (preferences != null && options != null && options.rawOptions.equals(callOptions.rawOptions)) {
            method.onSuccess(null);
            return;
        }
        options = callOptions;
        preferences = null;
        storageCipher = null;
        new StorageHelper(callOptions, method, this, 11).onSuccess(null);
    }

    public LegacyEncryptedPreferences openEncryptedPreferences(Context context) {
        return new LegacyEncryptedPreferences(context, options.getSharedPreferencesName());
    }

    public boolean hasData(SharedPreferences encrypted) {
        return !encrypted.getAll().isEmpty();
    }

    /** Loads the AES key wrapped under the RSA key cipher, or makes and stores a new one. */
    public void initStorageCipher(CompositeHandler storage, StorageCallback callback) {
        try {
            storageCipher = cipherFactory.create(context, options);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(null);
    }

    /** One more attempt is worth it only when the storage cipher can be set up again. */
    public boolean retryAfterError(String method, String key, Exception error) {
        Log.w("FlutterSecureStorage", method + " failed for " + key + ", setting the cipher up again", error);
        if (plain()) {
            return false;
        }
        try {
            storageCipher = cipherFactory.create(context, options);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean plain() {
        return options.useEncryptedSharedPreferences && !options.migrateOnAlgorithmChange;
    }

    public Map<String, String> readAll() throws Exception {
        String prefix = options.keyPrefix + "_";
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof String value) {
                String key = entry.getKey().substring(prefix.length());
                values.put(key, plain() ? value : new String(storageCipher.e(Base64.decode(value, Base64.DEFAULT)), CHARSET));
            }
        }
        return values;
    }

    public void write(String key, String value) throws Exception {
        String stored = plain() ? value
                : Base64.encodeToString(storageCipher.encrypt(value.getBytes(CHARSET)), Base64.DEFAULT);
        preferences.edit().putString(key, stored).apply();
    }

    public boolean isDeviceSecure() {
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        return keyguard != null && keyguard.isDeviceSecure();
    }

    public static void writeAll(Map<?, ?> values, SharedPreferences target, StorageCipher cipher) throws Exception {
        SharedPreferences.Editor editor = target.edit();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            byte[] encrypted = cipher.encrypt(String.valueOf(entry.getValue()).getBytes(CHARSET));
            editor.putString(String.valueOf(entry.getKey()), Base64.encodeToString(encrypted, Base64.DEFAULT));
        }
        editor.apply();
    }
}
