// Stand-in for Tink's Bytes: an immutable byte string compared by content.
package bytes;

import java.util.Arrays;

public final class ByteArrayHolder {
    public final byte[] data;

    public ByteArrayHolder(byte[] data) {
        this.data = data.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteArrayHolder holder && Arrays.equals(data, holder.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return "Bytes(" + hex + ")";
    }
}
