// Builds a new instance on each call.
package inject;

public interface InstanceSource {
    Object get();
}
