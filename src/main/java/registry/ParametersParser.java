// A parser of serialized parameters, registered under its identifier.
package registry;

import binary.ByteSequence;

public class ParametersParser {
    public final ByteSequence identifier;

    public ParametersParser(ByteSequence identifier) {
        this.identifier = identifier;
    }
}
