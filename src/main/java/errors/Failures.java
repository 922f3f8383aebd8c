// Reports a failed build step; the caller then returns null.
package errors;

import android.util.Log;

public final class Failures {
    private Failures() {
    }

    /** Logs the message as an error and returns. */
    public static void fail(String message) {
        Log.e("Failures", message);
    }
}
