// Option keys of configs with an image input.
package cameraconfig;

public interface ImageInputConfig {
    /** Integer; nonzero asks for two outputs. */
    Object OUTPUT_FORMAT_MODE = "imageInput.outputFormatMode";
    /** Integer image format of the input. */
    Object INPUT_FORMAT = "imageInput.inputFormat";
}
