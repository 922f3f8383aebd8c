// Provides an instance.
package d3;

public interface InstanceProvider {
    Object get();
}
