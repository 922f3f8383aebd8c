// Answers one method call: encodes success or error with the channel's codec, or sends no bytes.
package d6;

import app.platform.PlatformChannelAdapter;

public final class CallResult {
    public final int type;
    /** The channel adapter; its state is the e6.CallChannel whose codec encodes the answer. */
    public final PlatformChannelAdapter adapter;
    public final v5.ByteReply reply;

    public CallResult(int type, PlatformChannelAdapter adapter, v5.ByteReply reply) {
        this.type = type;
        this.adapter = adapter;
        this.reply = reply;
    }

    private e6.CallCodec codec() {
        return ((e6.CallChannel) adapter.state).codec;
    }

    public void success(Object result) {
        reply.send(codec().encodeSuccess(result));
    }

    public void error(String code, String message, Object details) {
        reply.send(codec().encodeError(code, message, details));
    }

    public void notImplemented() {
        reply.send(null);
    }
}
