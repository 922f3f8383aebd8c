// A state flow's value holder: updateState replaces the value, or with a non-null expected value
// only while the current value equals it.
package flows;

import java.util.Objects;

public class MutableState {
    public Object value;

    public MutableState(Object initial) {
        value = initial;
    }

    public synchronized boolean updateState(Object expected, Object newValue) {
        if (expected != null && !Objects.equals(expected, value)) {
            return false;
        }
        value = newValue;
        return true;
    }
}
