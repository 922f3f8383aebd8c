// Stands in for the engine's binary messenger: keeps one handler per channel name and delivers
// each message sent under that name to it, as the engine does for messages from Dart.
package io.flutter.embedding.engine;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class EngineMessenger implements i.Messenger {
    private final Map<String, e6.MessageListener> handlers = new ConcurrentHashMap<>();
    private final Map<String, Executor> queues = new ConcurrentHashMap<>();

    /**
     * With no handler a given reply gets null; a handler on a queue runs there. A handler always
     * gets a reply, which drops the answer when the sender passed none.
     */
    @Override
    public void send(String channel, ByteBuffer message, v5.ByteReply reply) {
        e6.MessageListener handler = handlers.get(channel);
        if (handler == null) {
            if (reply != null) {
                reply.send(null);
            }
            return;
        }
        v5.ByteReply answer = reply != null ? reply : dropped -> { };
        Runnable delivery = () -> handler.onMessage(message, answer);
        Executor queue = queues.get(channel);
        if (queue != null) {
            queue.execute(delivery);
        } else {
            delivery.run();
        }
    }

    @Override
    public void setMessageHandler(String channel, e6.MessageListener handler) {
        setMessageHandlerOnQueue(channel, handler, null);
    }

    @Override
    public void setMessageHandlerOnQueue(String channel, e6.MessageListener handler, plugins.MultiHandle queue) {
        queues.remove(channel);
        if (handler == null) {
            handlers.remove(channel);
            return;
        }
        handlers.put(channel, handler);
        if (queue != null) {
            queues.put(channel, queue);
        }
    }
}
