// Stand-in for Tink's OutputPrefixUtil: empty, legacy (0x00 + id) and Tink (0x01 + id) output prefixes.
package prefix;

import bytes.ByteArrayHolder;

import java.nio.ByteBuffer;

public final class OutputPrefixes {
    public static final ByteArrayHolder EMPTY_PREFIX = new ByteArrayHolder(new byte[0]);

    private OutputPrefixes() {
    }

    public static ByteArrayHolder legacyPrefix(Integer id) {
        return prefix((byte) 0, id);
    }

    public static ByteArrayHolder tinkPrefix(Integer id) {
        return prefix((byte) 1, id);
    }

    private static ByteArrayHolder prefix(byte start, Integer id) {
        return new ByteArrayHolder(ByteBuffer.allocate(5).put(start).putInt(id).array());
    }
}
