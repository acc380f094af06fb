// Stand-in for flutter_secure_storage's KeyCipher: wraps (d) and unwraps (b) the AES storage key, g
// deletes the wrapping key, h gives the cipher a biometric prompt unlocks (none for RSA).
package com.it_nomads.fluttersecurestorage.ciphers;

import java.security.Key;

public interface KeyCipher {
    Key b(byte[] wrappedKey) throws Exception;

    byte[] d(Key key) throws Exception;

    void g() throws Exception;

    javax.crypto.Cipher h(android.content.Context context) throws Exception;
}
