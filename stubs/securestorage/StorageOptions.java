// Stand-in for flutter_secure_storage's Android options, read from the "options" map of a call.
package securestorage;

import java.util.HashMap;
import java.util.Map;

public final class StorageOptions {
    public final Map<Object, Object> rawOptions;
    public final String keyPrefix;
    public final boolean useEncryptedSharedPreferences;
    public final boolean skipMigrationCheck;
    public final boolean migrateOnAlgorithmChange;
    public final boolean resetOnError;
    public final boolean strongBiometricOnly;

    public StorageOptions(Map<?, ?> options) {
        rawOptions = options == null ? new HashMap<>() : new HashMap<>(options);
        keyPrefix = text("preferencesKeyPrefix", "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIHNlY3VyZSBzdG9yYWdlCg");
        useEncryptedSharedPreferences = flag("encryptedSharedPreferences", false);
        skipMigrationCheck = flag("skipMigrationCheck", false);
        migrateOnAlgorithmChange = flag("migrateOnAlgorithmChange", true);
        resetOnError = flag("resetOnError", false);
        strongBiometricOnly = flag("strongBiometricOnly", false);
    }

    public String getSharedPreferencesName() {
        return text("sharedPreferencesName", "FlutterSecureStorage");
    }

    public boolean usesDefaultNamespace() {
        return getSharedPreferencesName().equals("FlutterSecureStorage");
    }

    /** The file holding the wrapped AES key of this namespace. */
    public String getKeyPreferencesName() {
        return "FlutterSecureKeyStorage:" + getSharedPreferencesName();
    }

    public String getBiometricKeyPreferencesName() {
        return "FlutterSecureBiometricKeyStorage:" + getSharedPreferencesName();
    }

    public String getKeyAliasSuffix() {
        String namespace = text("storageNamespace", "");
        return namespace.isEmpty() ? "" : "_" + namespace;
    }

    private String text(String name, String fallback) {
        Object value = rawOptions.get(name);
        return value == null || value.toString().isEmpty() ? fallback : value.toString();
    }

    // The Dart side sends flags as "true"/"false" strings.
    private boolean flag(String name, boolean fallback) {
        Object value = rawOptions.get(name);
        return value == null ? fallback : Boolean.parseBoolean(value.toString());
    }
}
