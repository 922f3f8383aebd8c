// A pipeline surface available at once, tagged with its size and format.
package imagereader;

import android.util.Size;
import android.view.Surface;

public class ImmediateSurface extends cameraconfig.DeferrableSurface {
    public final Surface surface;
    public final Size size;
    public final int format;

    public ImmediateSurface(Surface surface, Size size, int format) {
        this.surface = surface;
        this.size = size;
        this.format = format;
    }
}
