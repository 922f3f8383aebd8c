// An output edge: its spec, its surface, whether it is linked to the input, and its one link.
package edge;

import android.util.Size;
import surface.OutputSurface;

public class OutputEdge {
    public final Spec spec;
    public final boolean linkedToInput;
    public final OutputSurface surface;
    public boolean linked;
    public boolean closed;

    public OutputEdge(Spec spec, boolean linkedToInput, OutputSurface surface) {
        this.spec = spec;
        this.linkedToInput = linkedToInput;
        this.surface = surface;
    }

    /** Throws IllegalStateException once the edge is closed. */
    public void ensureOpen() {
        if (closed) {
            throw new IllegalStateException("Edge is already closed.");
        }
    }

    @Override
    public String toString() {
        return "OutputEdge{size=" + spec.size + ", linkedToInput=" + linkedToInput + ", linked=" + linked + "}";
    }

    /** The stream an edge carries. */
    public static class Spec {
        public final Size size;

        public Spec(Size size) {
            this.size = size;
        }
    }
}
