// An output surface, delivered through a future.
package surface;

import concurrent.ListenableResult;

public class OutputSurface {
    private final ListenableResult future;

    public OutputSurface(ListenableResult future) {
        this.future = future;
    }

    public ListenableResult future() {
        return future;
    }
}
