// Wraps a pipeline reader kept on the capture node, for closing it once.
package imagereader;

public class SafeCloseReader {
    public final cameraconfig.ImageReaderProxy reader;
    public boolean closed;

    public SafeCloseReader(cameraconfig.ImageReaderProxy reader) {
        this.reader = reader;
    }

    /** Closes the reader; later calls do nothing. */
    public void close() {
        if (!closed) {
            closed = true;
            reader.close();
        }
    }
}
