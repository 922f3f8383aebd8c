// A serial task queue: tasks run one at a time, in order, on one background thread.
package plugins;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MultiHandle implements Executor {
    public final int type;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "MultiHandle");
        thread.setDaemon(true);
        return thread;
    });

    public MultiHandle(int type) {
        this.type = type;
    }

    @Override
    public void execute(Runnable task) {
        worker.execute(task);
    }
}
