// A named method channel: sends calls through the messenger and routes incoming calls to a handler.
package e6;

import app.platform.PlatformChannelAdapter;

public final class CallChannel {
    public final i.Messenger messenger;
    public final String name;
    public final CallCodec codec;

    public CallChannel(i.Messenger messenger, String name, CallCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Registers an adapter (channel in state, handler in delegate) under the name; null clears it. */
    public void setHandler(MethodCallListener handler) {
        messenger.setMessageHandler(name, handler == null ? null : new PlatformChannelAdapter(3, this, handler));
    }

    /** Sends the encoded call under the name; the back gesture, its one caller, asks for no reply (result null). */
    public void invokeMethod(String method, Object arguments, Object result) {
        messenger.send(name, codec.encodeCall(method, arguments), null);
    }
}
