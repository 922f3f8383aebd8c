// Encodes method calls and their result envelopes (success or error) for a method channel.
package e6;

import app.platform.PlatformChannelAdapter;

import java.nio.ByteBuffer;

public interface CallCodec {
    ByteBuffer encodeCall(String method, Object arguments);

    /** Returns a call object: method name in delegate, arguments in state. */
    PlatformChannelAdapter decodeCall(ByteBuffer call);

    ByteBuffer encodeSuccess(Object result);

    ByteBuffer encodeError(String code, String message, Object details);

    /** The error envelope for a handler that threw, under the code "error". */
    default ByteBuffer encodeError(String message, String details) {
        return encodeError("error", message, details);
    }
}
