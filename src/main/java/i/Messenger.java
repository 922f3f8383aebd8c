// The binary messenger channels are built on: sends bytes under a channel name and keeps one
// handler per name.
package i;

import java.nio.ByteBuffer;

public interface Messenger {
    /** Sends the bytes under the channel name; the answer, if any, goes to reply (may be null). */
    void send(String channel, ByteBuffer message, v5.ByteReply reply);

    /** Registers the handler for the name; null clears it. */
    void setMessageHandler(String channel, e6.MessageListener handler);

    /** Same as setMessageHandler, but the handler runs on the given task queue. */
    void setMessageHandlerOnQueue(String channel, e6.MessageListener handler, plugins.MultiHandle queue);
}
