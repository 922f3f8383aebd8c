// An event repository a scheduler reads from or cleans up.
package store;

public class EventRepository {
}
