// Stand-in for the camera library's quirk type: low-memory devices.
package androidx.camera.core.internal.compat.quirk;

public class LowMemoryQuirk {
}
