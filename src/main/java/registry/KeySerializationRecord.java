// Record class that key parsers are indexed under.
package registry;

public interface KeySerializationRecord {
}
