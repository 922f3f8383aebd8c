// An event to send: transport name, times, encoded payload, optional code and metadata.
package b3;

import java.util.Map;

public final class EventRecord {
    public final String transportName;
    public final long timestampMs;
    public final long uptimeMs;
    public final y2.PayloadEncoding encoding;
    public final byte[] payload;
    public final Integer code;
    /** Metadata name to value. */
    public final Map<String, String> metadata;

    public EventRecord(String transportName, long timestampMs, long uptimeMs, y2.PayloadEncoding encoding,
            byte[] payload, Integer code, Map<String, String> metadata) {
        this.transportName = transportName;
        this.timestampMs = timestampMs;
        this.uptimeMs = uptimeMs;
        this.encoding = encoding;
        this.payload = payload;
        this.code = code;
        this.metadata = metadata;
    }

    /** A builder seeded from this event. */
    public a0.Builder toBuilder() {
        return new a0.Builder(this);
    }
}
