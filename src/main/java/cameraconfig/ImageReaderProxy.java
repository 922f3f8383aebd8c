// Image reader abstraction of the capture pipeline.
package cameraconfig;

import android.media.Image;
import android.view.Surface;
import java.util.concurrent.Executor;

public interface ImageReaderProxy extends AutoCloseable {
    /** Told on its executor when the reader has an image. */
    interface ImageListener {
        void onImageAvailable(ImageReaderProxy reader);
    }

    Surface getSurface();

    Image acquireNextImage();

    void setOnImageAvailableListener(ImageListener listener, Executor executor);

    @Override
    void close();
}
