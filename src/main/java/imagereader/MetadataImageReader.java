// A platform image reader with a camera capture callback, so images can be paired with results.
package imagereader;

import android.hardware.camera2.CameraCaptureSession;

public class MetadataImageReader extends adapters.ReaderAdapter {
    /** Registered on the request's capture callbacks. */
    public final CameraCaptureSession.CaptureCallback cameraCaptureCallback =
            new CameraCaptureSession.CaptureCallback() {
            };

    public MetadataImageReader(int width, int height, int format, int maxImages) {
        super(3, app.compat.ImageReaders.create(width, height, format, maxImages));
    }
}
