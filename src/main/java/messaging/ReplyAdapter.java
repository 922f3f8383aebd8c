// The byte reply of a basic channel's send: decodes the answer with the channel's codec and hands
// it to the reply listener.
package messaging;

import app.compat.StateHolder;

import java.nio.ByteBuffer;

public final class ReplyAdapter implements v5.ByteReply {
    public final int type;
    /** The kind-4 channel holder; its extra is the codec. */
    public final Object owner;
    public final e6.ReplyListener reply;

    public ReplyAdapter(int type, Object owner, e6.ReplyListener reply) {
        this.type = type;
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void send(ByteBuffer answer) {
        reply.reply(((e6.PayloadCodec) ((StateHolder) owner).extra).decode(answer));
    }
}
