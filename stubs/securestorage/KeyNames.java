// Stand-in for flutter_secure_storage's key naming: stored entries are "<keyPrefix>_<key>".
package securestorage;

import androidx.camera.core.impl.A0_2;

public final class KeyNames {
    private KeyNames() {
    }

    public static String resolveKey(SecureStorage storage, A0_2 call) {
        return storage.options.keyPrefix + "_" + call.j("key");
    }
}
