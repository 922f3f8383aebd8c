// A section of work run under a guard (e.g. a database transaction).
package i3;

public interface GuardedSection {
    Object execute();
}
