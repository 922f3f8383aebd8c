/*
 * Checks how StateHolder assembles a still-capture node from an ImageCaptureConfig and a size. The
 * node exposes a CaptureNodeIn with output formats, surfaces and edge listeners, one or two
 * readers wrapped in SafeCloseReader, and a ProcessingNode kept in holder.extra. Each test builds
 * its config through config(), whose option unpacker records its arguments in the shared unpacked
 * array, then reads the node back through holder.store. With a true fourth constructor argument
 * the holder builds a direct pipeline around a plain reader; closing, refusals and the thread
 * check come last.
 */
package imagepipeline;

import static org.junit.Assert.*;

import adapters.ReaderAdapter;
import android.util.Size;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.lifecycle.c1_2;
import app.compat.StateHolder;
import cameraconfig.*;
import devicequirks.DeviceQuirks;
import imagereader.*;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StillCaptureTest {
    private static final Size SIZE = new Size(64, 48);
    /**
     * Holds the two arguments the option unpacker was last called with: the config and the builder
     * it filled.
     */
    private final Object[] unpacked = new Object[2];

    /**
     * Options come as alternating key/value pairs, so config(K, 35) puts K→35; an odd count would
     * throw at options[i + 1].
     */
    private ImageCaptureConfig config(Object... options) {
        ImageCaptureConfig config = new ImageCaptureConfig();
        config.options.put(UseCaseConfig.OPTION_UNPACKER,
                (support.OptionUnpacker) (c, b) -> { unpacked[0] = c; unpacked[1] = b; });
        for (int i = 0; i < options.length; i += 2) {
            config.options.put(options[i], options[i + 1]);
        }
        return config;
    }

    private static c1_2 node(StateHolder holder) {
        return (c1_2) holder.store;
    }

    /**
     * The surface must wrap the reader's own surface at SIZE and the expected format, and the
     * underlying reader must have been created in that same format.
     */
    private static void assertSurface(ReaderAdapter reader, Object surface, int format) {
        ImmediateSurface s = (ImmediateSurface) surface;
        assertTrue(reader.getSurface() == s.surface && SIZE.equals(s.size) && format == s.format);
        assertEquals(format, reader.handle.reader.getImageFormat());
    }

    @Test
    public void buildsOneFormat() {
        DeviceQuirks.QUIRKS.all.add(new IncorrectJpegMetadataQuirk());
        // With the JPEG metadata quirk and input format 35, the node lists 256 as its output
        // format while the reader surface stays at 35.
        ImageCaptureConfig config = config(ImageInputConfig.INPUT_FORMAT, 35);
        StateHolder holder = new StateHolder(config, SIZE, null, false);
        DeviceQuirks.QUIRKS.all.clear();
        // The unpacker receives the config object itself, not a copy, plus a CaptureBuilder.
        assertTrue(unpacked[0] == config && unpacked[1] instanceof capture.CaptureBuilder);
        CaptureNodeIn in = (CaptureNodeIn) node(holder).i;
        assertEquals(Arrays.asList(256), in.outputFormats);
        MetadataImageReader reader = (MetadataImageReader) ((SafeCloseReader) node(holder).g).reader;
        assertSurface(reader, in.primarySurface, 35);
        // A single output format leaves both the secondary reader and the secondary surface unset.
        assertTrue(node(holder).h_2 == null && in.secondarySurface == null);
        // In this non-direct pipeline the request edge listener gets mode 1 and the error edge
        // mode 3; the direct pipeline below gets mode 2.
        assertEquals(1, in.requestEdge.listener.mode);
        assertEquals(3, in.errorEdge.listener.mode);
        ProcessingNode processing = (ProcessingNode) holder.extra;
        // The processing node holds the global DeviceQuirks instance itself.
        assertSame(DeviceQuirks.QUIRKS, processing.quirks);
        assertTrue(processing.hasIncorrectJpegMetadata);
        // Output format rules of the single-output case.
        assertEquals(Arrays.asList(35), ((CaptureNodeIn) node(new StateHolder(config(ImageCaptureConfig.BUFFER_FORMAT,
                35), SIZE, null, false)).i).outputFormats);
        // With the fourth argument true, input format 32 passes through unchanged as the single
        // output format.
        assertEquals(Arrays.asList(32), ((CaptureNodeIn) node(new StateHolder(config(ImageInputConfig.INPUT_FORMAT,
                32), SIZE, null, true)).i).outputFormats);
    }

    @Test
    public void buildsTwoFormatsAndCloses() {
        // Output format mode 1 yields two formats in the order 32, 256: the primary reader is
        // created at 256 and the secondary at 32.
        StateHolder holder = new StateHolder(config(ImageInputConfig.OUTPUT_FORMAT_MODE, 1), SIZE, null, false);
        c1_2 node = node(holder);
        CaptureNodeIn in = (CaptureNodeIn) node.i;
        assertEquals(Arrays.asList(32, 256), in.outputFormats);
        SafeCloseReader primary = (SafeCloseReader) node.g;
        SafeCloseReader secondary = (SafeCloseReader) node.h_2;
        assertEquals(256, ((MetadataImageReader) primary.reader).handle.reader.getImageFormat());
        assertEquals(32, ((MetadataImageReader) secondary.reader).handle.reader.getImageFormat());
        // The secondary surface wraps the secondary reader's own surface.
        assertSame(secondary.reader.getSurface(), ((ImmediateSurface) in.secondarySurface).surface);
        assertEquals(256, ((ImmediateSurface) in.secondarySurface).format);

        // Closing terminates both surfaces at once, but the readers close only after the main
        // looper runs its queued work, so the close is posted rather than done inline.
        holder.close();
        assertTrue(in.primarySurface.terminationFuture.isDone());
        assertTrue(in.secondarySurface.terminationFuture.isDone());
        assertFalse(primary.closed || secondary.closed);
        ShadowLooper.idleMainLooper();
        assertTrue(primary.closed && secondary.closed);
    }

    @Test
    public void buildsDirectPipeline() {
        // Direct pipeline with format mode 1: a single plain ReaderAdapter at 256, no metadata
        // reader and no secondary output.
        StateHolder holder = new StateHolder(config(ImageInputConfig.OUTPUT_FORMAT_MODE, 1), SIZE, null, true);
        CaptureNodeIn in = (CaptureNodeIn) node(holder).i;
        ReaderAdapter reader = (ReaderAdapter) ((SafeCloseReader) node(holder).g).reader;
        assertFalse(reader instanceof MetadataImageReader);
        assertSurface(reader, in.primarySurface, 256);
        assertNull(node(holder).h_2);
        assertEquals(2, in.requestEdge.listener.mode);
    }

    @Test
    public void refusals() throws Exception {
        // No unpacker is set here; the error message names the target from TARGET_NAME.
        ImageCaptureConfig config = new ImageCaptureConfig();
        config.options.put(cameraoptions.TargetConfig.TARGET_NAME, "still");
        try {
            new StateHolder(config, SIZE, null, false);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Implementation is missing option unpacker for still", e.getMessage());
        }
        // Setting a reader provider is refused outright.
        assertThrows(UnsupportedOperationException.class,
                () -> new StateHolder(config(ImageCaptureConfig.READER_PROVIDER, 1), SIZE, null, false));
        // Built on the test thread so the other thread can try to close it.
        StateHolder holder = new StateHolder(config(), SIZE, null, false);
        // Reset so the check at the end shows the off-thread construction failed before calling
        // the unpacker.
        unpacked[0] = null;
        Throwable[] errors = new Throwable[2];
        // Both constructing and closing from a thread other than the test's own throw
        // IllegalStateException, caught here so the test thread can assert on them.
        Thread thread = new Thread(() -> {
            try {
                new StateHolder(config(), SIZE, null, false);
            } catch (Throwable e) {
                errors[0] = e;
            }
            try {
                holder.close();
            } catch (Throwable e) {
                errors[1] = e;
            }
        });
        thread.start();
        thread.join();
        assertTrue(errors[0] instanceof IllegalStateException && errors[1] instanceof IllegalStateException);
        assertNull(unpacked[0]);
    }
}
