// Consumes a batch: removes from the head of the deque the items it takes and leaves the rest.
package common;

public interface BatchConsumer {
    void consume(deque.BufferDeque batch);
}
