// The camera control state a SurfaceNode is given.
package common;

public class ControlState {
}
