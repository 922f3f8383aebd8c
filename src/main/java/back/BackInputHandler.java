// A back callback registered with a back dispatcher at priority 0 or 1.
package back;

public class BackInputHandler extends activity.BackCallbackHolder {
    public BackInputHandler(embedding.BackHandler handler) {
        super(handler);
    }
}
