// Method-call handler of the platform (tag 21), localization (18) and process-text (26) channels;
// also a holder of a target (a router or handler) and a provider through that target.
package a0;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.platform.PlatformChannelAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance answers one channel, chosen by type, and replies exactly once per call: success
 * with a value, success with null, notImplemented, or an error.
 */
public final class Dispatcher implements e6.MethodCallListener {
    public final int type;
    /** The adapter that built this handler. */
    public final Object owner;
    /**
     * Not final and untyped, so it can be set after construction; get() requires it to hold a
     * c1_2.
     */
    public Object target;

    public Dispatcher(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    /** Provider role: what the c1_2 in target provides. */
    public Object get() {
        // Throws ClassCastException when target holds anything but a c1_2, and
        // NullPointerException while it is still unset.
        return ((androidx.lifecycle.c1_2) target).get();
    }

    @Override
    public void onMethodCall(PlatformChannelAdapter call, d6.CallResult result) {
        // The owner must be a PlatformChannelAdapter; the method name is read from its delegate
        // slot and the arguments from its state slot.
        PlatformChannelAdapter adapter = (PlatformChannelAdapter) owner;
        String method = (String) call.delegate;
        try {
            // Both the channel type and the method name must match, so a known method name
            // arriving on another channel falls through to notImplemented.
            if (type == 21 && method.equals("SystemChrome.setEnabledSystemUIOverlays")) {
                // The arguments must be a JSONArray; JSONException or NoSuchFieldException from
                // parsing becomes an error reply below.
                PlatformChannelAdapter.parseOverlays(adapter, (JSONArray) call.state);
            } else if (type == 21 && method.equals("SystemChrome.setSystemUIOverlayStyle")) {
                PlatformChannelAdapter.parseSystemUiStyle(adapter, (JSONObject) call.state);
            } else if (type == 26 && method.equals("ProcessText.queryTextActions")) {
                // On the tag-26 channel, the adapter's delegate slot holds the PackageManager used
                // for the query.
                PackageManager manager = (PackageManager) adapter.delegate;
                HashMap<String, String> actions = new HashMap<>();
                // Lists activities that accept ACTION_PROCESS_TEXT for plain text; no query flags
                // are passed.
                for (ResolveInfo info : manager.queryIntentActivities(
                        new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0)) {
                    // Keys are activity class names, so two matches with the same name keep only
                    // the later label; no matches give an empty map.
                    actions.put(info.activityInfo.name, info.loadLabel(manager).toString());
                }
                result.success(actions);
                // The early return keeps the shared success(null) below from sending a second
                // reply.
                return;
            } else {
                result.notImplemented();
                return;
            }
            // Only the two SystemChrome branches reach this line; they reply with null.
            result.success(null);
        } catch (JSONException | NoSuchFieldException e) {
            // Only these two checked exceptions are turned into a reply; runtime failures such as
            // a bad cast propagate to the caller.
            result.error("error", e.getMessage(), null);
        }
    }
}
