// Shared executors of the capture pipeline: the IO executor and the main-thread executor.
package app.compat;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class CameraExecutors {
    private static final executors.IoExecutor IO = new executors.IoExecutor();

    private CameraExecutors() {
    }

    /** The shared IO executor. */
    public static executors.IoExecutor ioExecutor() {
        return IO;
    }

    /** An executor that posts to the main looper. */
    public static Executor mainThreadExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
