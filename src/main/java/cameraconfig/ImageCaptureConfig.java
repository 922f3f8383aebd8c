// Still-capture config: a map of options keyed by the option constants.
package cameraconfig;

import java.util.HashMap;
import java.util.Map;

public class ImageCaptureConfig implements UseCaseConfig, ImageInputConfig, cameraoptions.TargetConfig,
        cameraoptions.IoConfig {
    /** Integer buffer format of a single output. */
    public static final Object BUFFER_FORMAT = "imageCapture.bufferFormat";
    /** A custom reader provider (not supported by the pipeline). */
    public static final Object READER_PROVIDER = "imageCapture.readerProvider";

    public final Map<Object, Object> options = new HashMap<>();

    /** The option's value, or defaultValue when it is absent. */
    public Object retrieveOption(Object key, Object defaultValue) {
        return options.containsKey(key) ? options.get(key) : defaultValue;
    }

    /** The input image format (INPUT_FORMAT, 256 when absent). */
    public int getInputFormat() {
        return (Integer) retrieveOption(INPUT_FORMAT, 256);
    }
}
