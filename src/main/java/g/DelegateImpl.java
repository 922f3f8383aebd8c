// The app delegate's action-mode state that PlatformChannelAdapter tears down when a mode finishes.
package g;

import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

public class DelegateImpl {
    public Window window;
    public View subDecor;
    public View actionModeView;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public s1.ViewAnimator fadeAnimation;
    public actionmode.ActionModeBase actionMode;
    /** True while an action mode is active: back presses then go to this delegate. */
    public boolean backCallbackEnabled;

    public void updateBackCallbackState() {
        backCallbackEnabled = actionMode != null;
    }
}
