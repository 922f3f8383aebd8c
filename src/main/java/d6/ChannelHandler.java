// Method-call handler of the text-input channel (tag 4) and of a plugin binding (tag 15); neither
// has a method of its own, so every call answers not-implemented.
package d6;

import app.platform.PlatformChannelAdapter;

public final class ChannelHandler implements e6.MethodCallListener {
    public final int type;
    public final PlatformChannelAdapter owner;

    public ChannelHandler(int type, PlatformChannelAdapter owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onMethodCall(PlatformChannelAdapter call, CallResult result) {
        result.notImplemented();
    }
}
