// The host's delegate: holds the attached engine (null until one is attached).
package embedding;

public class ActivityDelegate {
    public engine.EngineHandle engine;
    public boolean released;

    public ActivityDelegate(engine.EngineHandle engine) {
        this.engine = engine;
    }

    /** Throws IllegalStateException once the delegate was released. */
    public void ensureAlive() {
        if (released) {
            throw new IllegalStateException("Cannot execute method on a released delegate.");
        }
    }
}
