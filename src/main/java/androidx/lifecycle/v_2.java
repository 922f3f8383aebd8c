// Throw helpers (static) plus the image-listener role (tag 27): hands the next image of a reader to
// the capture node.
package androidx.lifecycle;

import java.security.GeneralSecurityException;

public final class v_2 implements cameraconfig.ImageReaderProxy.ImageListener {
    public final int tag;
    public final Object target;

    /** Tag 27: image listener for the capture node in target. */
    public v_2(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Takes the next image off the reader for the capture node. What the node does with a frame is
     * not written, so the frame is released here and the reader keeps room for the next one.
     */
    @Override
    public void onImageAvailable(cameraconfig.ImageReaderProxy reader) {
        android.media.Image image = reader.acquireNextImage();
        if (image != null) {
            image.close();
        }
    }

    public static void g(Object subject, String message) {
        throw new IllegalArgumentException(message + subject);
    }

    public static void b() {
        throw new UnsupportedOperationException();
    }

    public static void w(Object subject, String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message + subject);
    }

    public static void s(Object subject, String message) {
        throw new IllegalStateException(message + subject);
    }

    public static void d(String message) {
        throw new IllegalArgumentException(message);
    }
}
