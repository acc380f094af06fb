// Stand-in for flutter_secure_storage's KeyCipherAlgorithm entry: a named key cipher and the context it
// is made in; a(options) makes it.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;

import app.util.StorageHelper;
import securestorage.StorageOptions;

public final class KeyCipherAlgorithm {
    public final String name;
    public final Context context;

    public KeyCipherAlgorithm(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    public KeyCipher a(StorageOptions options) throws Exception {
        if (name.equals("RSA_ECB_PKCS1Padding")) {
            return new StorageHelper(context, options);
        }
        throw new IllegalArgumentException("Unknown key cipher " + name);
    }
}
