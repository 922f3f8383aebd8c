// Turns an edge's surface into the linked dual output: the surface, the primary format and both specs.
package edge;

import concurrent.ListenableResult;
import format.OutputSpec;
import surface.OutputSurface;

/**
 * apply does no asynchronous work: the result it returns is already complete, so any listener
 * added later runs at once on its executor.
 */
public class LinkTask implements futures.AsyncTransform {
    public final OutputEdge edge;
    public final OutputSurface surface;
    public final int format;
    public final OutputSpec primary;
    public final OutputSpec secondary;

    public LinkTask(OutputEdge edge, OutputSurface surface, int format, OutputSpec primary, OutputSpec secondary) {
        this.edge = edge;
        this.surface = surface;
        this.format = format;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public ListenableResult apply(Object input) {
        ListenableResult result = new ListenableResult();
        // The value apply receives becomes the Output's surface, paired with this task's primary
        // format and both specs; completing before returning lets the caller chain on it
        // immediately.
        result.complete(new Output(input, format, primary, secondary));
        return result;
    }

    /** A linked dual output. */
    public static class Output {
        /**
         * Typed Object because it holds whatever value apply received, not necessarily an
         * OutputSurface.
         */
        public final Object surface;
        public final int format;
        public final OutputSpec primary;
        public final OutputSpec secondary;

        public Output(Object surface, int format, OutputSpec primary, OutputSpec secondary) {
            this.surface = surface;
            this.format = format;
            this.primary = primary;
            this.secondary = secondary;
        }
    }
}
