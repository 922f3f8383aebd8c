// Collects the capture settings an option unpacker copies from the config.
package capture;

import java.util.HashMap;
import java.util.Map;

public class CaptureBuilder {
    public final Map<Object, Object> options = new HashMap<>();

    /** A copy of the collected settings. */
    public Map<Object, Object> build() {
        return new HashMap<>(options);
    }
}
