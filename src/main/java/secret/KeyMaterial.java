// Secret key bytes held by a key.
package secret;

import binary.ByteSequence;

public final class KeyMaterial {
    public final ByteSequence bytes;

    public KeyMaterial(ByteSequence bytes) {
        this.bytes = bytes;
    }
}
