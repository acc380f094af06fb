// Stand-in for flutter_secure_storage's cipher tables: the key ciphers (a), the preference names a
// wrapped AES key is stored under (b), and checks on an instance's own stored data.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;
import android.util.Base64;

import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

public final class h_2 {
    public static final String[] a = {"RSA_ECB_PKCS1Padding"};
    public static final String[] b = {"VGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK"};

    private h_2() {
    }

    /** The first value the instance stored in its namespace under keyPrefix, or null. */
    public static String c(Context context, String namespace, String keyPrefix) {
        Map<String, ?> all = context.getSharedPreferences(namespace, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getKey().startsWith(keyPrefix + "_") && entry.getValue() instanceof String value) {
                return value;
            }
        }
        return null;
    }

    /** Whether aesKey decrypts the instance's own stored value. */
    public static boolean b(Context context, String namespace, String keyPrefix, byte[] aesKey) {
        String value = c(context, namespace, keyPrefix);
        if (value == null) {
            return false;
        }
        try {
            new StorageCipher(new SecretKeySpec(aesKey, "AES")).e(Base64.decode(value, Base64.DEFAULT));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
