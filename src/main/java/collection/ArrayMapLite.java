// A small array-backed map: keys and values in two parallel lists.
package collection;

import java.util.ArrayList;

public class ArrayMapLite {
    private final ArrayList<Object> keys, values;

    public ArrayMapLite(int capacity) {
        keys = new ArrayList<>(capacity);
        values = new ArrayList<>(capacity);
    }

    public Object get(Object key) {
        int index = keys.indexOf(key);
        return index < 0 ? null : values.get(index);
    }

    /** Returns the value replaced, or null. */
    public Object put(Object key, Object value) {
        int index = keys.indexOf(key);
        if (index < 0) {
            keys.add(key);
            values.add(value);
            return null;
        }
        return values.set(index, value);
    }
}
