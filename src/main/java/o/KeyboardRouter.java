// Routes key events to its responders; the first is the embedder responder.
package o;

public final class KeyboardRouter {
    public final Object responders;

    public KeyboardRouter(t5.KeyResponder[] responders) {
        this.responders = responders;
    }
}
