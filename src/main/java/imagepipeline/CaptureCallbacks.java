// The camera capture callbacks of a request.
package imagepipeline;

import android.hardware.camera2.CameraCaptureSession;
import java.util.ArrayList;
import java.util.List;

public class CaptureCallbacks {
    public final List<CameraCaptureSession.CaptureCallback> callbacks = new ArrayList<>();
}
