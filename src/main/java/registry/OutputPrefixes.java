// Output prefixes of keys: empty, or a marker byte followed by the 4-byte big-endian key ID.
package registry;

import binary.ByteSequence;
import java.nio.ByteBuffer;

public final class OutputPrefixes {
    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);

    private OutputPrefixes() {
    }

    /** 0x00 then the ID. */
    public static ByteSequence legacyPrefix(int id) {
        return withMarker(0, id);
    }

    /** 0x01 then the ID. */
    public static ByteSequence prefix(int id) {
        return withMarker(1, id);
    }

    private static ByteSequence withMarker(int marker, int id) {
        return new ByteSequence(ByteBuffer.allocate(5).put((byte) marker).putInt(id).array());
    }
}
