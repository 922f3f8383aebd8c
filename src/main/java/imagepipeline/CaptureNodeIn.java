// The capture node's input: size, formats, edges and the surfaces the readers feed.
package imagepipeline;

import android.util.Size;
import java.util.List;

public class CaptureNodeIn {
    public final Size size;
    /**
     * outputFormats is a raw List, so nothing checks its element type at compile time.
     */
    public final int inputFormat;
    public final List outputFormats;
    public final boolean directReader;
    /**
     * Both edges are given at construction and are never replaced, unlike the surfaces below.
     */
    public final edges.Edge requestEdge;
    public final edges.Edge errorEdge;
    /**
     * The three surfaces are not set by the constructor. Each stays null until assigned.
     */
    public cameraconfig.DeferrableSurface primarySurface;
    public cameraconfig.DeferrableSurface secondarySurface;
    public cameraconfig.DeferrableSurface postviewSurface;

    public CaptureNodeIn(Size size, int inputFormat, List outputFormats, boolean directReader,
            edges.Edge requestEdge, edges.Edge errorEdge) {
        this.size = size;
        this.inputFormat = inputFormat;
        this.outputFormats = outputFormats;
        this.directReader = directReader;
        this.requestEdge = requestEdge;
        this.errorEdge = errorEdge;
    }
}
