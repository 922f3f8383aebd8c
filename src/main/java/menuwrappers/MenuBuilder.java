// The support menu: a list of support menu items that the support side fills; it creates no items.
package menuwrappers;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import java.util.ArrayList;
import java.util.function.Consumer;

public class MenuBuilder implements Menu {
    public final ArrayList<MenuItem> items = new ArrayList<>();

    private static RuntimeException unsupported() {
        return new UnsupportedOperationException();
    }

    private void forGroup(int group, Consumer<MenuItem> action) {
        for (MenuItem item : items) if (item.getGroupId() == group) action.accept(item);
    }

    @Override public MenuItem add(CharSequence title) { throw unsupported(); }
    @Override public MenuItem add(int titleRes) { throw unsupported(); }
    @Override public MenuItem add(int group, int id, int order, CharSequence title) { throw unsupported(); }
    @Override public MenuItem add(int group, int id, int order, int titleRes) { throw unsupported(); }
    @Override public SubMenu addSubMenu(CharSequence title) { throw unsupported(); }
    @Override public SubMenu addSubMenu(int titleRes) { throw unsupported(); }
    @Override public SubMenu addSubMenu(int group, int id, int order, CharSequence title) { throw unsupported(); }
    @Override public SubMenu addSubMenu(int group, int id, int order, int titleRes) { throw unsupported(); }

    @Override public int addIntentOptions(int group, int id, int order, ComponentName caller, Intent[] specifics, Intent intent,
            int flags, MenuItem[] outItems) { throw unsupported(); }

    @Override public void removeItem(int id) { items.removeIf(item -> item.getItemId() == id); }
    @Override public void removeGroup(int group) { items.removeIf(item -> item.getGroupId() == group); }
    @Override public void clear() { items.clear(); }
    @Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { forGroup(group, item -> item.setCheckable(checkable)); }
    @Override public void setGroupVisible(int group, boolean visible) { forGroup(group, item -> item.setVisible(visible)); }
    @Override public void setGroupEnabled(int group, boolean enabled) { forGroup(group, item -> item.setEnabled(enabled)); }

    @Override public boolean hasVisibleItems() { return items.stream().anyMatch(MenuItem::isVisible); }
    @Override public MenuItem findItem(int id) { return items.stream().filter(i -> i.getItemId() == id).findFirst().orElse(null); }
    @Override public int size() { return items.size(); }
    @Override public MenuItem getItem(int index) { return items.get(index); }
    @Override public void close() { }
    @Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return false; }
    @Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return false; }
    @Override public boolean performIdentifierAction(int id, int flags) { return false; }
    @Override public void setQwertyMode(boolean qwerty) { }
}
