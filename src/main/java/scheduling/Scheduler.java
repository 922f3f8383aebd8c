// A scheduler built from its executor, backends, work scheduler and two event repositories.
package scheduling;

import java.util.concurrent.Executor;

/**
 * Only stores the five dependencies it is given. The two repositories share one type, so pass them
 * in the order event store, then cleanup store.
 */
public class Scheduler {
    public final Executor executor;
    public final backend.Backends backends;
    public final androidx.lifecycle.c1_2 workScheduler;
    public final store.EventRepository eventStore;
    public final store.EventRepository cleanupStore;

    /**
     * Every argument is stored as given, with no null checks.
     */
    public Scheduler(Executor executor, backend.Backends backends, androidx.lifecycle.c1_2 workScheduler,
            store.EventRepository eventStore, store.EventRepository cleanupStore) {
        this.executor = executor;
        this.backends = backends;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.cleanupStore = cleanupStore;
    }
}
