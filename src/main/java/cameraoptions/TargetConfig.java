// Option key of the target name.
package cameraoptions;

public interface TargetConfig {
    /** String name of the target. */
    Object TARGET_NAME = "target.name";
}
