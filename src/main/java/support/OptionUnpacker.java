// Fills a capture builder from a still-capture config; the config's owner supplies it.
package support;

public interface OptionUnpacker {
    void unpack(cameraconfig.ImageCaptureConfig config, capture.CaptureBuilder builder);
}
