/*
 * Stand-in for the Flutter engine's native bridge, which this library cannot load: only the log
 * call StateHolder.logFormatted makes, handed to android.util.Log.
 */
package io.flutter.embedding.engine;

import android.util.Log;

public final class FlutterJNI {
    private FlutterJNI() {
    }

    public static void a(String message) {
        Log.i("FlutterJNI", message);
    }
}
