// A queued fragment-manager operation that starts the predictive back gesture on the manager.
package fragments;

public class BackStartOp implements Runnable {
    public final d2.FragmentRegistry manager;

    public BackStartOp(d2.FragmentRegistry manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.backStarted = true;
    }
}
