// The camera session that hosts a SurfaceNode.
package app.plugin.secure;

public class SessionHost {
}
