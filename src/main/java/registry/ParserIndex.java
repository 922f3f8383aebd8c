// Map key of a parser: record class plus parser identifier, compared by value.
package registry;

import binary.ByteSequence;

/**
 * Two indexes are equal when both the record class and the identifier are equal, so a lookup can
 * use a freshly built index.
 */
public final class ParserIndex {
    public final Class<?> recordClass;
    public final ByteSequence identifier;

    public ParserIndex(Class<?> recordClass, ByteSequence identifier) {
        this.recordClass = recordClass;
        this.identifier = identifier;
    }

    @Override
    public boolean equals(Object other) {
        // This check also rejects null.
        if (!(other instanceof ParserIndex)) {
            return false;
        }
        ParserIndex index = (ParserIndex) other;
        return recordClass.equals(index.recordClass) && identifier.equals(index.identifier);
    }

    @Override
    public int hashCode() {
        // Combines both hashes, matching the two fields that equals compares. Neither field may be
        // null, or equals and hashCode throw NullPointerException.
        return 31 * recordClass.hashCode() + identifier.hashCode();
    }

    @Override
    public String toString() {
        return recordClass.getSimpleName() + ", identifier " + identifier;
    }
}
