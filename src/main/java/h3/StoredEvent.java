// An event as stored: its row id, its delivery context and the event itself.
package h3;

public final class StoredEvent {
    public final long id;
    public final b3.DeliveryContext context;
    public final b3.EventRecord event;

    public StoredEvent(long id, b3.DeliveryContext context, b3.EventRecord event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
