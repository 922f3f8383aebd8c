// A running Flutter engine as the embedding sees it: its channels to the Dart side.
package engine;

public class EngineHandle {
    public final BackGestureChannel backGestureChannel;

    public EngineHandle(i.Messenger messenger) {
        backGestureChannel = new BackGestureChannel(messenger);
    }
}
