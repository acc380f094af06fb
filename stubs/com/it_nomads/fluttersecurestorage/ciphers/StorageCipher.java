// Stand-in for flutter_secure_storage's StorageCipher: AES-GCM, output is the 12-byte IV then the
// ciphertext; e decrypts. Made from an AES key, or from a cipher the user unlocked (biometric).
package com.it_nomads.fluttersecurestorage.ciphers;

import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Exactly one of key and unlocked is set; an unlocked cipher gives its own IV length and runs as
 * initialized, so its mode must match the call.
 */
public final class StorageCipher {
    private final Key key;
    private final Cipher unlocked;

    public StorageCipher(Key key) {
        this.key = key;
        this.unlocked = null;
    }

    public StorageCipher(Cipher unlocked) {
        this.key = null;
        this.unlocked = unlocked;
    }

    public byte[] encrypt(byte[] input) throws Exception {
        byte[] iv;
        byte[] body;
        if (unlocked != null) {
            iv = unlocked.getIV();
            body = unlocked.doFinal(input);
        } else {
            iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            body = cipher.doFinal(input);
        }
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return out;
    }

    public byte[] e(byte[] input) throws Exception {
        if (unlocked != null) {
            int ivLength = unlocked.getIV().length;
            return unlocked.doFinal(input, ivLength, input.length - ivLength);
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, input, 0, 12));
        return cipher.doFinal(input, 12, input.length - 12);
    }
}
