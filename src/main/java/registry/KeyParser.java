// A parser of serialized keys, registered under its identifier.
package registry;

import binary.ByteSequence;

public class KeyParser {
    public final ByteSequence identifier;

    public KeyParser(ByteSequence identifier) {
        this.identifier = identifier;
    }
}
