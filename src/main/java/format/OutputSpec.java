// One side's output: size, crop, rotation, mirroring, and its frame edge (null when not linked to the input).
package format;

import android.graphics.Rect;
import android.util.Size;
import surface.FrameEdge;

public class OutputSpec {
    public final Size size;
    public final Rect cropRect;
    public final FrameEdge frameEdge;
    public final int rotation;
    public final boolean mirroring;

    public OutputSpec(Size size, Rect cropRect, FrameEdge frameEdge, int rotation, boolean mirroring) {
        this.size = size;
        this.cropRect = cropRect;
        this.frameEdge = frameEdge;
        this.rotation = rotation;
        this.mirroring = mirroring;
    }
}
