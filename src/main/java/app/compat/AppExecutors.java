// Executors for app work.
package app.compat;

import java.util.concurrent.Executor;

public final class AppExecutors {
    private static final Executor CURRENT = Runnable::run;

    private AppExecutors() {
    }

    /** An executor that runs each task at once on the calling thread. */
    public static Executor current() {
        return CURRENT;
    }
}
