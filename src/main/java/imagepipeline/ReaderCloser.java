// Closes a pipeline reader once its surface has terminated (mode 0 primary, 1 postview, 2 secondary).
package imagepipeline;

public class ReaderCloser implements Runnable {
    public final imagereader.SafeCloseReader reader;
    public final int mode;

    public ReaderCloser(imagereader.SafeCloseReader reader, int mode) {
        this.reader = reader;
        this.mode = mode;
    }

    /** Closes the reader; the postview closer has none. */
    @Override
    public void run() {
        if (reader != null) {
            reader.close();
        }
    }
}
