// The root FlatBuffers table of the emoji metadata; field 6 is the vector of metadata items.
package emojimetadata;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MetadataList extends flatbuffers.MetadataItem {
    /** The root table; the buffer is set to little-endian. */
    public MetadataList(ByteBuffer buffer) {
        super(buffer.order(ByteOrder.LITTLE_ENDIAN), buffer.getInt(buffer.position()) + buffer.position());
    }
}
