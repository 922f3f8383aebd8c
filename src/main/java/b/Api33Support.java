// View set-up called on SDK 33 and later, kept in its own class.
package b;

import android.view.View;

public final class Api33Support {
    /** Lets the view start handwriting input on its own (an SDK 33 setting). */
    public static void configure(View view) {
        view.setAutoHandwritingEnabled(true);
    }
}
