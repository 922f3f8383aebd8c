// A list of device quirk objects, looked up by type.
package cameraconfig;

import java.util.ArrayList;
import java.util.List;

public class Quirks {
    public final List<Object> all = new ArrayList<>();

    /** The first quirk of the given type, or null. */
    public <T> T get(Class<T> type) {
        for (Object quirk : all) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }

    public boolean has(Class<?> type) {
        return get(type) != null;
    }
}
