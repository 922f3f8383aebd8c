// Two roles: the store configuration (no-arg ctor: loadBatchSize) and the event builder seeded
// from an event (put adds metadata, build makes the event).
package a0;

import java.util.Collections;
import java.util.HashMap;

public class Builder {
    /** Configuration: the most events loaded in one batch. */
    public int loadBatchSize = 200;
    /** Event builder: the event it was seeded from, and its metadata so far. */
    public b3.EventRecord source;
    public HashMap<String, String> metadata;

    public Builder() {
    }

    public Builder(b3.EventRecord source) {
        this.source = source;
        metadata = new HashMap<>(source.metadata);
    }

    /** Adds (or replaces) one metadata value. */
    public Builder put(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    /** The seed event with the metadata put so far. */
    public b3.EventRecord build() {
        return new b3.EventRecord(source.transportName, source.timestampMs, source.uptimeMs, source.encoding,
                source.payload, source.code, Collections.unmodifiableMap(new HashMap<>(metadata)));
    }
}
