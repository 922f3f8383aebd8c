// Icon brightness values named in a system UI style.
package d6;

public enum IconBrightness {
    DARK("Brightness.dark"),
    LIGHT("Brightness.light");

    public final String encoded;

    IconBrightness(String encoded) {
        this.encoded = encoded;
    }

    /**
     * Scans both constants in declaration order; a null or unknown value matches neither and
     * throws NoSuchFieldException, so "Brightness.dark" gives DARK and "dark" throws.
     */
    public static IconBrightness fromValue(String value) throws NoSuchFieldException {
        for (IconBrightness brightness : values()) {
            if (brightness.encoded.equals(value)) {
                return brightness;
            }
        }
        throw new NoSuchFieldException("No such IconBrightness: " + value);
    }
}
