// Gives access to the registry that maps config keys to modes.
package node;

import java.util.Map;

public class ModeResolver {
    public final Registry registry;

    public ModeResolver(Registry registry) {
        this.registry = registry;
    }

    /** Maps config keys to modes. */
    public static class Registry {
        public final Map<?, ?> modes;

        public Registry(Map<?, ?> modes) {
            this.modes = modes;
        }

        /** The mode for key, or null when none is registered. */
        public Object resolve(Object key) {
            return modes.get(key);
        }
    }
}
