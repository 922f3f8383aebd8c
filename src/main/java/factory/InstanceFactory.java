// Builds a new instance on each call.
package factory;

public interface InstanceFactory {
    Object get();
}
