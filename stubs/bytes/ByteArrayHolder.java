// Stand-in for Tink's Bytes: an immutable byte string.
package bytes;

public final class ByteArrayHolder {
    public final byte[] data;

    public ByteArrayHolder(byte[] data) {
        this.data = data.clone();
    }
}
