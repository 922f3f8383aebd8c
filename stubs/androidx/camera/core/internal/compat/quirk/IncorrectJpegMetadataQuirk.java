// Stand-in for the camera library's quirk type: devices whose JPEG output carries wrong metadata.
package androidx.camera.core.internal.compat.quirk;

public class IncorrectJpegMetadataQuirk {
}
