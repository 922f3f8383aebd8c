// Model store: keeps one model per model class for its owner.
package androidx.lifecycle;

import java.util.HashMap;

public class d1_2 {
    /** Model class name to model. */
    public final HashMap<String, Object> models = new HashMap<>();
}
