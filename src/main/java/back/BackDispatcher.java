// Back dispatcher: the registered input sources and callbacks, the gesture in progress and the
// flow its back events are published to.
package back;

import java.util.ArrayList;
import java.util.List;

public class BackDispatcher {
    /** 0 while idle, -1 while a gesture is in progress. */
    public int state;
    public activity.BackCallbackHolder activeCallback;
    public BackInputSource activeSource;
    public final flows.MutableState eventFlow = new flows.MutableState(null);
    public final ArrayList<BackInputSource> sources = new ArrayList<>();
    /** The callbacks by priority (index 0 and 1), in the order they were added. */
    public final List<List<BackInputHandler>> handlers = List.of(new ArrayList<>(), new ArrayList<>());

    /** Registers a source (the owner passes priority -1). */
    public void addInput(Object owner, BackInputSource source, int priority) {
        sources.add(source);
    }

    public void addInput(Object owner, BackInputHandler handler, int priority) {
        handlers.get(priority).add(handler);
    }

    /**
     * The callback last added at priority, or null; -1 looks at every priority, 0 before 1.
     */
    public activity.BackCallbackHolder findCallback(int priority) {
        for (int p = 0; p < handlers.size(); p++) {
            List<BackInputHandler> list = handlers.get(p);
            if ((priority == -1 || priority == p) && !list.isEmpty()) {
                return list.get(list.size() - 1);
            }
        }
        return null;
    }
}
