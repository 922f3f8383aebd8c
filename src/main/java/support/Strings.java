// String concatenation helpers.
package support;

/**
 * Java string concatenation turns a null prefix, middle, suffix or value into the text "null".
 */
public final class Strings {
    public static String append(String prefix, Object value) {
        return prefix + value;
    }

    public static String wrap(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }
}
