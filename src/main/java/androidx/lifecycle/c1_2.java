// Multi-role helper: capture node (tag 22), work-scheduler provider (get), model provider (r) and
// events cursor reader (tag 19). The untyped slots g, i and h_2 change meaning with the role.
package androidx.lifecycle;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

public class c1_2 implements h3.DatabaseFunction {
    /** Tag of a work scheduler as get() builds it. */
    public static final int WORK_SCHEDULER = 21;

    public final int tag;
    /**
     * Capture node: g = primary reader, i = node input, h_2 = secondary reader. Model provider:
     * g = d1_2 store, i = factory. Tag 19: g = event store, i = event list, h_2 = delivery context.
     */
    public Object g, i, h_2;

    /** Capture node (22) or provider; the slots start null and the flag is not kept. */
    public c1_2(int tag, boolean flag) {
        this.tag = tag;
    }

    /** Model provider over a store, creating models with a factory.InstanceFactory. */
    public c1_2(d1_2 store, Object factory) {
        tag = 0;
        g = store;
        i = factory;
    }

    /** Tag 19: reads event rows of one context into the list. */
    public c1_2(Object store, ArrayList events, Object context, int tag) {
        this.tag = tag;
        g = store;
        i = events;
        h_2 = context;
    }

    /** Provider role: a new work scheduler each call. */
    public Object get() {
        return new c1_2(WORK_SCHEDULER, false);
    }

    /** The model of this class kept in the store, created by the factory on the first request. */
    public Object r(Class type) {
        HashMap<String, Object> models = ((d1_2) g).models;
        Object model = models.get(type.getName());
        if (model == null) {
            model = ((factory.InstanceFactory) i).get();
            models.put(type.getName(), model);
        }
        return model;
    }

    /**
     * Tag 19: appends a stored event for each row of an events cursor (_id, transport_name,
     * timestamp_ms, uptime_ms, payload_encoding, payload, code, inline).
     */
    @Override
    public Object apply(Object input) {
        Cursor c = (Cursor) input;
        while (c.moveToNext()) {
            b3.EventRecord event = new b3.EventRecord(c.getString(1), c.getLong(2), c.getLong(3),
                    new y2.PayloadEncoding(c.getString(4)), c.getBlob(5), c.isNull(6) ? null : c.getInt(6),
                    new HashMap<String, String>());
            ((ArrayList) i).add(new h3.StoredEvent(c.getLong(0), (b3.DeliveryContext) h_2, event));
        }
        return null;
    }
}
