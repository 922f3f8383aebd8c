// Handles a decoded message on a basic channel and answers through reply.
package e6;

public interface IncomingMessageHandler {
    void onMessage(Object message, ReplyListener reply);
}
