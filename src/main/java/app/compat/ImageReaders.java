// Makes plain platform image readers.
package app.compat;

import android.media.ImageReader;

public final class ImageReaders {
    private ImageReaders() {
    }

    /** A new platform ImageReader of the given size, format and capacity, in a handle. */
    public static imagereader.ReaderHandle create(int width, int height, int format, int maxImages) {
        return new imagereader.ReaderHandle(ImageReader.newInstance(width, height, format, maxImages));
    }
}
