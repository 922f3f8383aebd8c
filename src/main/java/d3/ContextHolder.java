// Holds the application context.
package d3;

import android.content.Context;

/**
 * The field is final, so the held context never changes after construction.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
