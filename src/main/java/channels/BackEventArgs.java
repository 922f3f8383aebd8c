// Encodes a platform back event as method-call arguments for the back-gesture channel.
package channels;

import android.window.BackEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class BackEventArgs {
    private BackEventArgs() {
    }

    /** touchOffset ([x, y], or null when the touch position is unknown), progress and swipeEdge. */
    public static Map<String, Object> fromEvent(BackEvent event) {
        Map<String, Object> args = new HashMap<>();
        float x = event.getTouchX();
        float y = event.getTouchY();
        args.put("touchOffset", Float.isNaN(x) || Float.isNaN(y) ? null : Arrays.asList((double) x, (double) y));
        args.put("progress", (double) event.getProgress());
        args.put("swipeEdge", event.getSwipeEdge());
        return args;
    }
}
