// The support menu: its items, kept by order; add creates them, sub-menus and intent options are not supported.
package menuwrappers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Implements the platform Menu with one flat list of items, sorted by order. Group operations scan
 * the whole list. Shortcut, close and qwerty calls do nothing.
 */
public class MenuBuilder implements Menu {
    /**
     * Kept sorted by getOrder, ascending, with ties in insertion order. The list is public, so
     * code that adds to it directly skips that ordering.
     */
    public final ArrayList<MenuItem> items = new ArrayList<>();
    private final Context context;

    public MenuBuilder(Context context) {
        this.context = context;
    }

    private static RuntimeException unsupported() {
        return new UnsupportedOperationException();
    }

    /**
     * Applies the action to every item whose group id matches, in list order. An unknown group
     * matches nothing, so nothing happens.
     */
    private void forGroup(int group, Consumer<MenuItem> action) {
        for (MenuItem item : items) if (item.getGroupId() == group) action.accept(item);
    }

    /**
     * Both short forms use group 0, id 0 and order 0. Such items therefore sort before any item of
     * higher order and after earlier order-0 items.
     */
    @Override public MenuItem add(CharSequence title) { return add(0, 0, 0, title); }
    @Override public MenuItem add(int titleRes) { return add(0, 0, 0, titleRes); }
    /**
     * The resource title is resolved once, through the stored context, when the item is added.
     */
    @Override public MenuItem add(int group, int id, int order, int titleRes) { return add(group, id, order, context.getText(titleRes)); }

    /** The new item goes after every item whose order is not greater than its own. */
    @Override public MenuItem add(int group, int id, int order, CharSequence title) {
        MenuItem item = new menuitem.MenuItemImpl(context, group, id, order, title);
        // Walks back from the end past items of greater order. Example: with orders 0, 1, 1, 2, a
        // new order-1 item starts at index 4 and steps to 3 past the order-2 item. It stops at the
        // order-1 item, so it lands at index 3, after both existing 1s.
        int index = items.size();
        while (index > 0 && items.get(index - 1).getOrder() > order) {
            index--;
        }
        items.add(index, item);
        return item;
    }

    @Override public SubMenu addSubMenu(CharSequence title) { throw unsupported(); }
    @Override public SubMenu addSubMenu(int titleRes) { throw unsupported(); }
    @Override public SubMenu addSubMenu(int group, int id, int order, CharSequence title) { throw unsupported(); }
    @Override public SubMenu addSubMenu(int group, int id, int order, int titleRes) { throw unsupported(); }

    @Override public int addIntentOptions(int group, int id, int order, ComponentName caller, Intent[] specifics, Intent intent,
            int flags, MenuItem[] outItems) { throw unsupported(); }

    /**
     * Removes every item with this id, not just the first. An unknown id leaves the list
     * unchanged.
     */
    @Override public void removeItem(int id) { items.removeIf(item -> item.getItemId() == id); }
    @Override public void removeGroup(int group) { items.removeIf(item -> item.getGroupId() == group); }
    @Override public void clear() { items.clear(); }
    @Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { forGroup(group, item -> item.setCheckable(checkable)); }
    @Override public void setGroupVisible(int group, boolean visible) { forGroup(group, item -> item.setVisible(visible)); }
    @Override public void setGroupEnabled(int group, boolean enabled) { forGroup(group, item -> item.setEnabled(enabled)); }

    @Override public boolean hasVisibleItems() {
        for (MenuItem item : items) if (item.isVisible()) return true;
        return false;
    }

    /**
     * Returns the first match in list order, so with duplicate ids the lowest-ordered one is
     * returned.
     */
    @Override public MenuItem findItem(int id) {
        for (MenuItem item : items) if (item.getItemId() == id) return item;
        return null;
    }

    @Override public int size() { return items.size(); }
    /**
     * The index is a position in the sorted list. An out-of-range index throws
     * IndexOutOfBoundsException from ArrayList.
     */
    @Override public MenuItem getItem(int index) { return items.get(index); }
    @Override public void close() { }
    @Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return false; }
    @Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return false; }

    /** Runs the item's click listener; when none handles it, starts the item's intent. */
    @Override public boolean performIdentifierAction(int id, int flags) {
        // The cast expects every item in the list to be a MenuItemImpl, which add creates. The
        // flags are not consulted.
        menuitem.MenuItemImpl item = (menuitem.MenuItemImpl) findItem(id);
        if (item == null) {
            return false;
        }
        // When there is no listener, or the listener returns false, the call falls through to the
        // item's intent.
        if (item.clickListener != null && item.clickListener.onMenuItemClick(item)) {
            return true;
        }
        if (item.getIntent() == null) {
            return false;
        }
        // The activity is started with the builder's context.
        context.startActivity(item.getIntent());
        return true;
    }

    @Override public void setQwertyMode(boolean qwerty) { }
}
