// Precondition checks that throw with the given message when a condition is false.
package app.compat;

public final class Checks {
    private Checks() {
    }

    /** Throws IllegalStateException(message) when condition is false. */
    public static void state(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws IllegalArgumentException(message) when condition is false. */
    public static void argument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
