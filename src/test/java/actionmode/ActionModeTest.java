// Action-mode bridge: kind-9 StateHolder plus PlatformChannelAdapter prepare/finish.
package actionmode;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.*;
import android.widget.PopupWindow;
import app.compat.StateHolder;
import app.platform.PlatformChannelAdapter;
import g.DelegateImpl;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import menuwrappers.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Robolectric supplies a real Activity, window, decor view and main looper for the action-mode
 * bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionModeTest {
    /**
     * Every method is a stub, because the test only checks that this object reaches the callback
     * inside a wrapper.
     */
    static class Mode extends ActionModeBase {
        public void setTitle(CharSequence t) {}
        public void setTitle(int r) {}
        public void setSubtitle(CharSequence t) {}
        public void setSubtitle(int r) {}
        public void setCustomView(View v) {}
        public void invalidate() {}
        public void finish() {}
        public MenuBuilder getMenu() { return null; }
        public CharSequence getTitle() { return null; }
        public CharSequence getSubtitle() { return null; }
        public View getCustomView() { return null; }
        public MenuInflater getMenuInflater() { return null; }
    }

    @Test
    public void createClickPrepareFinish() {
        // Records each callback argument in call order, so the index checks below depend on this
        // exact sequence.
        ArrayList<Object> seen = new ArrayList<>();
        ActionMode.Callback cb = new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode m, Menu menu) {
                seen.add(m);
                seen.add(menu);
                // Items are added only on the first create call; the second create sees a
                // non-empty menu, so the menu ends with exactly two items.
                if (menu.size() == 0) {
                    menu.add(0, 1, 2, android.R.string.copy).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    menu.add("Share");
                }
                return true;
            }
            public boolean onPrepareActionMode(ActionMode m, Menu menu) { seen.add(m); seen.add(menu); return false; }
            public boolean onActionItemClicked(ActionMode m, MenuItem i) { seen.add(m); seen.add(i); return true; }
            public void onDestroyActionMode(ActionMode m) { seen.add(m); }
        };
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        StateHolder h = new StateHolder(a, cb);
        Mode mode = new Mode();
        MenuBuilder menu = new MenuBuilder(a);
        assertTrue(h.onCreateActionMode(mode, menu));
        // A second create shows the holder reuses its wrappers: seen[2] and seen[3] are the same
        // objects as seen[0] and seen[1].
        assertTrue(h.onCreateActionMode(mode, menu));
        ActionModeWrapper w = (ActionModeWrapper) seen.get(0);
        assertSame(mode, w.wrapped);
        assertTrue(seen.get(1) instanceof MenuWrapper);
        assertSame(w, seen.get(2));
        assertSame(seen.get(1), seen.get(3));
        // Share has the default order 0 and copy has order 2, so Share sorts to index 0 and copy
        // to index 1.
        assertEquals("Share", menu.getItem(0).getTitle());
        // The raw item at index 1 reaches the callback as a MenuItemWrapper around the copy item,
        // with id 1.
        assertTrue(h.onActionItemClicked(mode, menu.getItem(1)));
        assertSame(w, seen.get(4));
        MenuItem clicked = (MenuItemWrapper) seen.get(5);
        assertEquals(1, clicked.getItemId());
        assertEquals(a.getText(android.R.string.copy), clicked.getTitle());

        // The delegate's fields are set by hand to what an active action mode leaves behind; the
        // overridden requestApplyInsets counts inset requests.
        DelegateImpl d = new DelegateImpl();
        int[] insets = {0};
        d.subDecor = new View(a) { public void requestApplyInsets() { insets[0]++; } };
        d.actionModeView = new View(a);
        a.setContentView(d.actionModeView);
        d.window = a.getWindow();
        d.actionModePopup = new PopupWindow(a);
        // This runnable fails if it ever runs, so finishing must remove it from the decor view
        // before the looper is idled past its 100 ms delay.
        d.showActionModePopup = () -> fail("popup shown");
        d.window.getDecorView().postDelayed(d.showActionModePopup, 100);
        d.actionMode = mode;
        d.backCallbackEnabled = true;
        PlatformChannelAdapter p = new PlatformChannelAdapter(0, d, h);
        // Prepare returns the callback's false, passes the same two wrappers as seen[6] and
        // seen[7], and requests insets once.
        assertFalse(p.prepareActionMode(mode, menu));
        assertSame(w, seen.get(6));
        assertSame(seen.get(1), seen.get(7));
        assertEquals(1, insets[0]);
        // Finishing calls onDestroyActionMode with the wrapper, clears actionMode and the
        // back-callback flag, and requests insets a second time.
        p.finishActionMode(mode);
        assertSame(w, seen.get(8));
        assertNull(d.actionMode);
        assertFalse(d.backCallbackEnabled);
        assertEquals(2, insets[0]);
        // Idling one second runs the fade and any delayed posts; the view ends GONE and the fade
        // animation is cleared.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, d.actionModeView.getVisibility());
        assertNull(d.fadeAnimation);
    }
}
