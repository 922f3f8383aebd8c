// Handles a binary message that arrives on a channel and answers through the reply.
package e6;

import java.nio.ByteBuffer;

public interface MessageListener {
    void onMessage(ByteBuffer message, v5.ByteReply reply) throws p5.ChannelException, p5.ReplyException;
}
