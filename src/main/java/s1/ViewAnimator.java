// A view's alpha animation and listener, run by its ViewPropertyAnimator; the view is held weakly.
package s1;

import android.animation.Animator;
import android.view.View;
import java.lang.ref.WeakReference;

/**
 * Forwards each call to the view's ViewPropertyAnimator, looked up again every time. Once the view
 * has been collected, each call does nothing.
 */
public final class ViewAnimator {
    private final WeakReference<View> view;

    /**
     * Package-private, so instances come from ViewSupport.animate, which creates one per view.
     */
    ViewAnimator(View view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Returns this even when the view is gone, so a chain continues without effect.
     */
    public ViewAnimator alpha(float value) {
        View target = view.get();
        if (target != null) target.animate().alpha(value);
        return this;
    }

    public void cancel() {
        View target = view.get();
        if (target != null) target.animate().cancel();
    }

    public ViewAnimator setListener(Animator.AnimatorListener listener) {
        View target = view.get();
        if (target != null) target.animate().setListener(listener);
        return this;
    }
}
