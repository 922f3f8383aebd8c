// The value a back dispatcher publishes to its event flow: the gesture in progress with its event.
package back;

public class BackEventState {
    public final BackEventInfo event;

    public BackEventState(BackEventInfo event) {
        this.event = event;
    }
}
