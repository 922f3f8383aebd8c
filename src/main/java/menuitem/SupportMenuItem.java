// The support menu item type: a MenuItem that MenuItemWrapper exposes to platform callbacks.
package menuitem;

public interface SupportMenuItem extends android.view.MenuItem {
}
