// Executor for processing on low-memory devices, over a delegate executor.
package executors;

import java.util.concurrent.Executor;

public class LowMemoryExecutor {
    public final Executor delegate;

    public LowMemoryExecutor(Executor delegate) {
        this.delegate = delegate;
    }
}
