// The fragments kept across a configuration change (the non-config state).
package fragments;

import java.util.HashSet;

public class RetainedState {
    public final HashSet<d2.FragmentNode> retained = new HashSet<>();

    public void removeRetained(d2.FragmentNode fragment) {
        retained.remove(fragment);
    }
}
