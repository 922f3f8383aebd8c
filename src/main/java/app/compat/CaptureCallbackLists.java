// Adds camera capture callbacks to a request's callback list.
package app.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureCallbackLists {
    private CaptureCallbackLists() {
    }

    /** Adds callback to list, so capture results reach it. */
    public static void register(imagepipeline.CaptureCallbacks list, CameraCaptureSession.CaptureCallback callback) {
        list.callbacks.add(callback);
    }
}
