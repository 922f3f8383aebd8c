// Turns a single message value into bytes and back.
package e6;

import java.nio.ByteBuffer;

public interface PayloadCodec {
    /** Null encodes to null. */
    ByteBuffer encode(Object message);

    /** Reads one value from the buffer's position; a null buffer gives null. */
    Object decode(ByteBuffer message);
}
