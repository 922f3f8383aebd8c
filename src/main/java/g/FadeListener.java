// Animation listener of the delegate; tag 2: the action-mode view's fade-out ended.
package g;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FadeListener extends AnimatorListenerAdapter {
    public final int tag;
    public final app.platform.PlatformChannelAdapter adapter;

    public FadeListener(int tag, app.platform.PlatformChannelAdapter adapter) {
        this.tag = tag;
        this.adapter = adapter;
    }

    /** Hides the action-mode view and forgets the fade. */
    @Override
    public void onAnimationEnd(Animator animation) {
        DelegateImpl delegate = (DelegateImpl) adapter.state;
        delegate.actionModeView.setVisibility(View.GONE);
        if (delegate.fadeAnimation != null) {
            delegate.fadeAnimation.setListener(null);
        }
        delegate.fadeAnimation = null;
    }
}
