// A destination for events.
package events;

public interface Sink {
}
