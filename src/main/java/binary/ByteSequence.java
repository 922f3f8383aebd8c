// Immutable byte string: parser identifiers, key bytes and output prefixes.
package binary;

import java.util.Arrays;

public final class ByteSequence {
    /** A private copy; callers must not change it. */
    public final byte[] data;

    public ByteSequence(byte[] bytes) {
        data = bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteSequence && Arrays.equals(data, ((ByteSequence) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    /** Lower-case hex of the bytes. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
