// Post-processing node of captured images; keeps the device quirks.
package imagepipeline;

public class ProcessingNode {
    /** The device quirks (cameraconfig.Quirks). */
    public Object quirks;
    public boolean hasIncorrectJpegMetadata;
}
