// A processing mode, and whether the device supports it.
package config;

public class Mode {
    public final boolean supported;

    public Mode(boolean supported) {
        this.supported = supported;
    }

    /** True only for a supported Mode; null or any other value gives false. */
    public static boolean isSupported(Object mode) {
        return mode instanceof Mode && ((Mode) mode).supported;
    }
}
