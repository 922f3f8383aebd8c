// The settings an output is configured with.
package surface;

import format.DynamicRangeInfo;
import java.util.List;

/**
 * The constructor stores each argument as given, with no checks and no copies, so sharedSurfaces
 * is the caller's own list object.
 */
public class OutputSettings {
    public final OutputSurface surface;
    /**
     * Wildcard-typed, so readers must cast its elements; it may be null, since nothing checks it.
     */
    public final List<?> sharedSurfaces;
    public final int mirrorMode;
    public final int surfaceGroupId;
    public final DynamicRangeInfo dynamicRange;

    public OutputSettings(OutputSurface surface, List<?> sharedSurfaces, int mirrorMode, int surfaceGroupId,
            DynamicRangeInfo dynamicRange) {
        this.surface = surface;
        this.sharedSurfaces = sharedSurfaces;
        this.mirrorMode = mirrorMode;
        this.surfaceGroupId = surfaceGroupId;
        this.dynamicRange = dynamicRange;
    }
}
