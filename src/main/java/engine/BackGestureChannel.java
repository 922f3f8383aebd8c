// The engine's back-gesture channel: method calls on "flutter/backgesture" in the standard codec.
package engine;

public class BackGestureChannel {
    public final e6.CallChannel methodChannel;

    public BackGestureChannel(i.Messenger messenger) {
        methodChannel = new e6.CallChannel(messenger, "flutter/backgesture", e6.StandardCallCodec.INSTANCE);
    }
}
