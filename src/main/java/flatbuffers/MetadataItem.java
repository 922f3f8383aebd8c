// A FlatBuffers table in a little-endian buffer: one emoji's metadata item.
package flatbuffers;

import java.nio.ByteBuffer;

public class MetadataItem {
    public final ByteBuffer buffer;
    /** The table start, whose int (soffset) points back to the vtable. */
    public final int position;

    public MetadataItem(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** The field's offset from position as the vtable gives it; 0 if absent. */
    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < (buffer.getShort(vtable) & 0xFFFF) ? buffer.getShort(vtable + vtableOffset) & 0xFFFF : 0;
    }

    /** Where the field's vector (length, then elements) starts; the field must be present. */
    public int vector(int vtableOffset) {
        int at = position + offset(vtableOffset);
        return at + buffer.getInt(at);
    }
}
