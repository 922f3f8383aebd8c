// Accepts one value.
package functions;

public interface Callback {
    void accept(Object value);
}
