// Reads event_metadata rows (event_id, name, value) into a map of event id to its entries.
package u5;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MetadataReader implements h3.DatabaseFunction {
    private final Map<Long, Set<h3.MetadataEntry>> out;

    public MetadataReader(Map out) {
        this.out = out;
    }

    @Override
    public Object apply(Object input) {
        Cursor c = (Cursor) input;
        while (c.moveToNext()) {
            out.computeIfAbsent(c.getLong(0), id -> new HashSet<>())
                    .add(new h3.MetadataEntry(c.getString(1), c.getString(2)));
        }
        return null;
    }
}
