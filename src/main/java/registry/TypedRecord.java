// Record class that parameters parsers are indexed under.
package registry;

public interface TypedRecord {
}
