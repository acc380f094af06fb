/*
 * Overwrites a byte array with zeros in place; a null array throws.
 */
package app.io;

import java.util.Arrays;

/** Clears secrets from memory. */
public final class Wipe {
    private Wipe() {
    }

    public static void zero(final byte[] bytes) {
        Arrays.fill(bytes, (byte) 0);
    }
}
