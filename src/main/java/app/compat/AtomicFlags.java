// Creates atomic flags.
package app.compat;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlags {
    /**
     * Each call returns a new flag that no other caller shares.
     */
    public static AtomicBoolean create(boolean initial) {
        return new AtomicBoolean(initial);
    }
}
