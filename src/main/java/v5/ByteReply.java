// Receives the encoded answer to a binary message (null means no answer).
package v5;

import java.nio.ByteBuffer;

public interface ByteReply {
    void send(ByteBuffer reply);
}
