// A pipeline surface; its termination future completes once it is closed.
package cameraconfig;

public class DeferrableSurface {
    public final concurrent.ListenableResult terminationFuture = new concurrent.ListenableResult();

    /** Closes the surface; nothing else uses it, so it terminates at once. */
    public void close() {
        terminationFuture.complete(null);
    }
}
