// The input frame edge an output side may be linked to.
package surface;

public class FrameEdge {
}
