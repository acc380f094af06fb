// Stand-in for flutter_secure_storage's StorageCipherFactory: the storage cipher over the AES key that
// the key cipher wraps (kept in the namespace's key file), or over an unlocked biometric cipher.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import securestorage.StorageOptions;

public final class StorageCipherFactory {
    public StorageCipher create(Context context, StorageOptions options) throws Exception {
        KeyCipher keyCipher = new KeyCipherAlgorithm(h_2.a[0], context).a(options);
        SharedPreferences keys = context.getSharedPreferences(options.getKeyPreferencesName(), Context.MODE_PRIVATE);
        String wrapped = keys.getString(h_2.b[0], null);
        Key key;
        if (wrapped != null) {
            key = keyCipher.b(Base64.decode(wrapped, Base64.DEFAULT));
        } else {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            key = generator.generateKey();
            keys.edit().putString(h_2.b[0], Base64.encodeToString(keyCipher.d(key), Base64.DEFAULT)).apply();
        }
        return new StorageCipher(key);
    }

    public StorageCipher e(Context context, Cipher unlocked) {
        return new StorageCipher(unlocked);
    }
}
