// Standard binary codec: one type byte per value, little-endian numbers, size-prefixed strings,
// byte arrays, lists and maps; doubles aligned to 8 bytes. Envelopes start with 0 (success) or 1 (error).
package e6;

import app.platform.PlatformChannelAdapter;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandardCallCodec implements CallCodec, PayloadCodec {
    public static final StandardCallCodec INSTANCE = new StandardCallCodec();

    @Override
    public ByteBuffer encode(Object message) {
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, message);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public Object decode(ByteBuffer message) {
        // order() switches the caller's buffer itself to little-endian, so the arguments read in
        // decodeCall after the method name are also little-endian.
        return message == null ? null : read(message.order(ByteOrder.LITTLE_ENDIAN));
    }

    @Override
    public ByteBuffer encodeCall(String method, Object arguments) {
        // An envelope of -1 writes no leading byte, so a call is just the method value followed by
        // the arguments value.
        return encodeAll(-1, method, arguments);
    }

    @Override
    public PlatformChannelAdapter decodeCall(ByteBuffer message) {
        Object method = decode(message);
        if (!(method instanceof String)) {
            throw new p5.ChannelException("Method call corrupted", null);
        }
        // The arguments are read from where the method name ended, in the same buffer.
        return new PlatformChannelAdapter(5, read(message), method);
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        // A success is byte 0 then the result; an error is byte 1 then code, message and details.
        return encodeAll(0, result);
    }

    @Override
    public ByteBuffer encodeError(String code, String message, Object details) {
        return encodeAll(1, code, message, details);
    }

    private ByteBuffer encodeAll(int envelope, Object... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (envelope >= 0) {
            out.write(envelope);
        }
        for (Object value : values) {
            write(out, value);
        }
        return ByteBuffer.wrap(out.toByteArray());
    }

    /**
     * Writes the low bytes of value, least significant first; write keeps only the low 8 bits of
     * each shift, so 0x01020304 with 4 bytes gives 04 03 02 01.
     */
    private static void le(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (value >> (8 * i)));
        }
    }

    /**
     * Sizes below 254 take one byte; 254 marks a 2-byte size and 255 a 4-byte size, so 300 is
     * written as 254, 0x2C, 0x01.
     */
    private static void writeSize(ByteArrayOutputStream out, int size) {
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            le(out, size, 2);
        } else {
            out.write(255);
            le(out, size, 4);
        }
    }

    private static void write(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.write(3);
            le(out, (Integer) value, 4);
        } else if (value instanceof Long) {
            out.write(4);
            le(out, (Long) value, 8);
        } else if (value instanceof Double) {
            out.write(6);
            // Alignment is counted from the start of the whole output, envelope byte included: for
            // a success envelope, byte 0 and type 6 fill offsets 0 and 1, then six zeros pad to
            // offset 8.
            while (out.size() % 8 != 0) {
                out.write(0);
            }
            le(out, Double.doubleToLongBits((Double) value), 8);
        } else if (value instanceof String || value instanceof byte[]) {
            // Strings are stored as their UTF-8 bytes; a string and a byte array share one layout
            // and differ only in the type byte, 7 or 8.
            byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
            out.write(value instanceof String ? 7 : 8);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof List) {
            out.write(12);
            writeSize(out, ((List) value).size());
            for (Object item : (List) value) {
                write(out, item);
            }
        } else if (value instanceof Map) {
            out.write(13);
            writeSize(out, ((Map) value).size());
            // Each entry is written as its key then its value, in the map's iteration order.
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else {
            // Any other type, such as Float or Set, has no type byte and is rejected.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    private static int readSize(ByteBuffer in) {
        // Masking with 0xff reads the marker as 0 to 255, and masking the short with 0xffff reads
        // it as unsigned, mirroring writeSize.
        int size = in.get() & 0xff;
        return size < 254 ? size : size == 254 ? in.getShort() & 0xffff : in.getInt();
    }

    private static Object read(ByteBuffer in) {
        // The type byte is read signed, so any byte above 127 comes out negative and falls to the
        // default case.
        int type = in.get();
        switch (type) {
            case 0: return null;
            case 1: return true;
            case 2: return false;
            case 3: return in.getInt();
            case 4: return in.getLong();
            case 6:
                // Rounds the position up to the next multiple of 8, for example 2 to 8, skipping
                // the writer's zero padding.
                in.position((in.position() + 7) & ~7);
                return in.getDouble();
            case 7:
            case 8: {
                byte[] bytes = new byte[readSize(in)];
                in.get(bytes);
                return type == 7 ? new String(bytes, StandardCharsets.UTF_8) : bytes;
            }
            case 12: {
                int size = readSize(in);
                ArrayList list = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    list.add(read(in));
                }
                return list;
            }
            case 13: {
                int size = readSize(in);
                HashMap map = new HashMap();
                for (int i = 0; i < size; i++) {
                    // Java evaluates arguments left to right, so the key is read before its value,
                    // matching the write order.
                    map.put(read(in), read(in));
                }
                return map;
            }
            default:
                // A type byte that write never produces means the bytes cannot be decoded.
                throw new p5.ChannelException("Message corrupted: type " + type, null);
        }
    }
}
