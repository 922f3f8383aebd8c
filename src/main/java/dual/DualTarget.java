// One dual output: the description of its primary and secondary side.
package dual;

import android.graphics.Rect;

public class DualTarget {
    public final Side primary;
    public final Side secondary;

    public DualTarget(Side primary, Side secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /** One side: crop rect, rotation, mirroring and image format. */
    public static class Side {
        public final Rect cropRect;
        public final int rotation;
        public final boolean mirroring;
        public final int format;

        public Side(Rect cropRect, int rotation, boolean mirroring, int format) {
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.mirroring = mirroring;
            this.format = format;
        }
    }
}
