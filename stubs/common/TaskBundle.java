// Stand-in for two plugin-internal helpers: a held instance handed out by get() (a lazy holder), and
// the secure-storage callback that migrates EncryptedSharedPreferences data to the custom cipher.
package common;

import android.content.SharedPreferences;

import securestorage.SecureStorage;
import securestorage.StorageCallback;

public final class TaskBundle implements StorageCallback {
    public final Object instance;
    SecureStorage storage;
    SharedPreferences source;
    SharedPreferences target;
    app.util.CompositeHandler files;
    StorageCallback next;

    public TaskBundle(Object instance) {
        this.instance = instance;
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
    }

    public Object get() {
        return instance;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            SecureStorage.writeAll(source.getAll(), target, storage.storageCipher);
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
