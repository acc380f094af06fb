// Stand-in for two plugin-internal helpers: a held instance handed out by get() (a lazy holder), and
// the secure-storage callback that migrates EncryptedSharedPreferences data to the custom cipher.
package common;

import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import securestorage.SecureStorage;
import securestorage.StorageCallback;

public final class TaskBundle implements StorageCallback {
    public final Object instance;
    public final int kind;
    SecureStorage storage;
    SharedPreferences source;
    SharedPreferences target;
    app.util.CompositeHandler files;
    StorageCallback next;

    public TaskBundle(Object instance) {
        this.instance = instance;
        this.kind = 0;
    }

    /** Kind 6: once the storage cipher is ready, moves every entry of source into target. */
    public TaskBundle(SecureStorage storage, SharedPreferences source, SharedPreferences target,
            app.util.CompositeHandler files, StorageCallback next, int kind) {
        this.instance = null;
        this.storage = storage;
        this.source = source;
        this.target = target;
        this.files = files;
        this.next = next;
        this.kind = kind;
    }

    public Object get() {
        return instance;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            SharedPreferences.Editor editor = target.edit();
            for (Map.Entry<String, ?> entry : source.getAll().entrySet()) {
                if (entry.getValue() instanceof String value) {
                    byte[] encrypted = storage.storageCipher.encrypt(value.getBytes(StandardCharsets.UTF_8));
                    editor.putString(entry.getKey(), android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT));
                }
            }
            editor.apply();
            source.edit().clear().apply();
            ((SharedPreferences) files.first).edit().putBoolean("ENCRYPTED_PREFERENCES_MIGRATED", true).apply();
            storage.preferences = target;
        } catch (Exception e) {
            next.onFailure(e);
            return;
        }
        next.onSuccess(null);
    }

    @Override
    public void onFailure(Exception error) {
        next.onFailure(error);
    }
}
