// The FIFO batch that a batching task fills and its consumer drains.
package deque;

import java.util.ArrayDeque;

public class BufferDeque extends ArrayDeque<Object> {
    public int getCount() {
        return size();
    }
}
