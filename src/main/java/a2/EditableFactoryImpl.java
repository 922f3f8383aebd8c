// The editable factory every emoji EditText shares; PlatformChannelAdapter publishes it once.
package a2;

import android.text.Editable;

public class EditableFactoryImpl extends Editable.Factory {
    /** Volatile for the double-checked locking that publishes it. */
    public static volatile EditableFactoryImpl instance;
    public static final Object lock = new Object();
    /** The layout's change-watcher class, or null when the lookup failed. */
    public static Class<?> watcherClass;
}
