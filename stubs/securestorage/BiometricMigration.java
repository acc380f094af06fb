// Stand-in for flutter_secure_storage's biometric-to-biometric migration state.
package securestorage;

import android.content.SharedPreferences;

public final class BiometricMigration {
    public SecureStorage storage;
    public SharedPreferences targetPreferences;
    public StorageCallback callback;
}
