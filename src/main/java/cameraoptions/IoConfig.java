// Option key of the config's IO executor.
package cameraoptions;

public interface IoConfig {
    /** The Executor for IO work. */
    Object IO_EXECUTOR = "io.executor";
}
