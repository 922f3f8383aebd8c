// A back callback as the dispatcher picks it: the handler that reacts to the gesture.
package activity;

public class BackCallbackHolder {
    public final embedding.BackHandler handler;

    public BackCallbackHolder(embedding.BackHandler handler) {
        this.handler = handler;
    }
}
