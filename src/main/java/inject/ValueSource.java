// A lazy value: each get() resolves it.
package inject;

public interface ValueSource {
    Object get();
}
