// Told when a sink starts and stops listening.
package events;

public interface SinkHandler {
    void onListen(Sink listener);

    void onCancel();
}
