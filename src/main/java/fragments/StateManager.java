// Per-fragment state manager: the value type of a fragment store's active map.
package fragments;

public class StateManager {
    public final d2.FragmentNode fragment;

    public StateManager(d2.FragmentNode fragment) {
        this.fragment = fragment;
    }
}
