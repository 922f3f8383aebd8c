// The activity or fragment that hosts a Flutter view, through its delegate (null once released).
package embedding;

import android.util.Log;

public class FlutterHost {
    public ActivityDelegate delegate;

    public FlutterHost(ActivityDelegate delegate) {
        this.delegate = delegate;
    }

    /** False, with a warning, when the host has no delegate left to send method to. */
    public boolean shouldDispatch(String method) {
        if (delegate == null) {
            Log.w("FlutterActivity", "Ignored " + method + ": the host was already released.");
            return false;
        }
        return true;
    }
}
