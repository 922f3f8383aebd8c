// Static view helpers: one ViewAnimator per view.
package s1;

import android.view.View;
import java.util.WeakHashMap;

public final class ViewSupport {
    public static WeakHashMap<View, ViewAnimator> animatorMap = new WeakHashMap<>();

    private ViewSupport() {
    }

    /**
     * Creates an animator for a view on first use and returns the same one afterwards. The weak
     * keys let an entry disappear along with its view.
     */
    public static ViewAnimator animate(View view) {
        return animatorMap.computeIfAbsent(view, ViewAnimator::new);
    }
}
