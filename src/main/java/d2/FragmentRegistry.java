// The fragment manager: the store of its fragments, its lifecycle dispatcher, its parent
// fragment (null at the root) and the queue of pending operations.
package d2;

import android.util.Log;

import java.util.ArrayList;

public class FragmentRegistry {
    /** The fragment whose children this manager holds; null for the root manager. */
    public final FragmentNode parent;
    public final FragmentHost host;
    public final app.compat.StateHolder fragmentStore = new app.compat.StateHolder(0);
    public final app.platform.PlatformChannelAdapter lifecycleDispatcher =
            new app.platform.PlatformChannelAdapter(this);
    public final ArrayList<Runnable> pendingOps = new ArrayList<>();
    /** Set by a BackStartOp once it has run. */
    public boolean backStarted;

    public FragmentRegistry(FragmentNode parent, FragmentHost host) {
        this.parent = parent;
        this.host = host;
        fragmentStore.helper = new fragments.RetainedState();
    }

    /** Like Log.isLoggable for the "FragmentManager" tag: 2 is VERBOSE, 3 is DEBUG. */
    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    /** Runs the queued operations in order and empties the queue; true if any ran. */
    public boolean executePendingOps() {
        ArrayList<Runnable> ops;
        synchronized (pendingOps) {
            ops = new ArrayList<>(pendingOps);
            pendingOps.clear();
        }
        for (Runnable op : ops) {
            op.run();
        }
        return !ops.isEmpty();
    }

    /** Queues op for the next executePendingOps; this manager never saves state, so the flag is not read. */
    public void enqueue(Runnable op, boolean allowStateLoss) {
        synchronized (pendingOps) {
            pendingOps.add(op);
        }
    }
}
