// Handles a decoded method call (method name in call.delegate, arguments in call.state).
package e6;

import app.platform.PlatformChannelAdapter;

public interface MethodCallListener {
    void onMethodCall(PlatformChannelAdapter call, d6.CallResult result);
}
