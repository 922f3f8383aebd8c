// Adapts a plain platform reader (tag 3) to the pipeline's reader interface.
package adapters;

import android.media.Image;
import android.view.Surface;
import java.util.concurrent.Executor;

public class ReaderAdapter implements cameraconfig.ImageReaderProxy {
    public final int tag;
    public final imagereader.ReaderHandle handle;

    public ReaderAdapter(int tag, imagereader.ReaderHandle handle) {
        this.tag = tag;
        this.handle = handle;
    }

    @Override
    public Surface getSurface() {
        return handle.reader.getSurface();
    }

    @Override
    public Image acquireNextImage() {
        return handle.reader.acquireNextImage();
    }

    /** The listener is told on executor; the platform callback comes on the calling thread's looper. */
    @Override
    public void setOnImageAvailableListener(ImageListener listener, Executor executor) {
        handle.reader.setOnImageAvailableListener(r -> executor.execute(() -> listener.onImageAvailable(this)), null);
    }

    @Override
    public void close() {
        handle.reader.close();
    }
}
