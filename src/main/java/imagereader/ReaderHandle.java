// Handle of a plain platform ImageReader.
package imagereader;

import android.media.ImageReader;

public class ReaderHandle {
    public final ImageReader reader;

    public ReaderHandle(ImageReader reader) {
        this.reader = reader;
    }
}
