// A responder in the keyboard router's list.
package t5;

public interface KeyResponder {
}
