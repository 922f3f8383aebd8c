// Main-thread check for work that must run on the main looper's thread.
package app.compat;

import android.os.Looper;

public final class MainThreads {
    private MainThreads() {
    }

    /** Throws IllegalStateException when called off the main looper's thread. */
    public static void checkMainThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
