// The input a SurfaceNode reads frames from.
package node;

public class SurfaceInput {
}
