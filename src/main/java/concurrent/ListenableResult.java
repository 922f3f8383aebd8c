// A future that runs listeners on an executor once it completes.
package concurrent;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class ListenableResult extends CompletableFuture<Object> {
    /** Runs the listener on the executor once complete, at once if already complete. */
    public void addListener(Executor executor, Runnable listener) {
        whenComplete((value, error) -> executor.execute(listener));
    }
}
