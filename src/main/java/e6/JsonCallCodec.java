// JSON codec: a message is UTF-8 JSON text, a call is {"method","args"} and an envelope a JSON array.
package e6;

import app.platform.PlatformChannelAdapter;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonCallCodec implements CallCodec, PayloadCodec {
    public static final JsonCallCodec INSTANCE = new JsonCallCodec();

    @Override
    public ByteBuffer encode(Object message) {
        if (message == null) {
            return null;
        }
        // wrap turns maps and lists into JSON objects and arrays but leaves a String as is, so a
        // bare string is quoted next to make valid JSON text: hi becomes "hi".
        Object json = JSONObject.wrap(message);
        String text = json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Object decode(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Copies every byte from the buffer's position to its limit, which also moves the position
        // to the limit.
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            Object value = new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
            // JSON null comes back as Java null, matching encode's null-in, null-out rule.
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            throw new p5.ChannelException("Invalid JSON", e);
        }
    }

    @Override
    public ByteBuffer encodeCall(String method, Object arguments) {
        HashMap call = new HashMap();
        call.put("method", method);
        call.put("args", arguments);
        return encode(call);
    }

    @Override
    public PlatformChannelAdapter decodeCall(ByteBuffer message) {
        try {
            // A top-level value that is not an object fails the cast, and a missing "method"
            // throws JSONException; both become ChannelException.
            JSONObject call = (JSONObject) decode(message);
            Object args = call.opt("args");
            // A missing or JSON-null "args" gives null arguments; the arguments go in the
            // adapter's state and the method name in its delegate.
            return new PlatformChannelAdapter(5, args == JSONObject.NULL ? null : args, call.getString("method"));
        } catch (JSONException | ClassCastException e) {
            throw new p5.ChannelException("Invalid method call", e);
        }
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        // A success envelope is the one-element array [result]; an error envelope is [code,
        // message, details], for example ["error","boom",null].
        return encode(Collections.singletonList(result));
    }

    @Override
    public ByteBuffer encodeError(String code, String message, Object details) {
        return encode(Arrays.asList(code, message, details));
    }
}
