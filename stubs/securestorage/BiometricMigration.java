// Stand-in for flutter_secure_storage's biometric-to-biometric migration state.
package securestorage;

import android.content.SharedPreferences;

public final class BiometricMigration {
    public final SecureStorage storage;
    public final SharedPreferences targetPreferences;
    public final StorageCallback callback;

    public BiometricMigration(SecureStorage storage, SharedPreferences targetPreferences, StorageCallback callback) {
        this.storage = storage;
        this.targetPreferences = targetPreferences;
        this.callback = callback;
    }
}
