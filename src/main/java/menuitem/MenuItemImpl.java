// An item of the support menu: keeps what its setters are given; MenuBuilder creates it on add.
package menuitem;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * Each setter but setShowAsAction returns this, so calls can be chained. The resource-id overloads
 * resolve the id through context and pass the result to the plain setter.
 */
public class MenuItemImpl implements SupportMenuItem {
    /**
     * context serves only to resolve resource ids in setTitle, setIcon and setActionView.
     */
    private final Context context;
    private final int group;
    private final int id;
    private final int order;
    /**
     * title is the only text given at construction. titleCondensed stays null until set, and
     * getTitleCondensed then falls back to title.
     */
    private CharSequence title;
    private CharSequence titleCondensed;
    private Drawable icon;
    private Intent intent;
    /**
     * Both shortcuts hold the char zero until set.
     */
    private char numericShortcut;
    private char alphabeticShortcut;
    private boolean checkable;
    private boolean checked;
    /**
     * A new item starts visible and enabled, while checkable and checked start false.
     */
    private boolean visible = true;
    private boolean enabled = true;
    private int showAsAction;
    private View actionView;
    private ActionProvider actionProvider;
    private OnActionExpandListener expandListener;
    /** Read by MenuBuilder.performIdentifierAction before the intent. */
    public OnMenuItemClickListener clickListener;

    public MenuItemImpl(Context context, int group, int id, int order, CharSequence title) {
        this.context = context;
        this.group = group;
        this.id = id;
        this.order = order;
        this.title = title;
    }

    @Override public int getItemId() { return id; }
    @Override public int getGroupId() { return group; }
    @Override public int getOrder() { return order; }
    @Override public CharSequence getTitle() { return title; }
    /** The title when no condensed title was set, as MenuItem documents. */
    @Override public CharSequence getTitleCondensed() { return titleCondensed != null ? titleCondensed : title; }
    @Override public Drawable getIcon() { return icon; }
    @Override public Intent getIntent() { return intent; }
    @Override public char getNumericShortcut() { return numericShortcut; }
    @Override public char getAlphabeticShortcut() { return alphabeticShortcut; }
    @Override public boolean isCheckable() { return checkable; }
    @Override public boolean isChecked() { return checked; }
    @Override public boolean isVisible() { return visible; }
    @Override public boolean isEnabled() { return enabled; }
    /**
     * No submenu is ever attached, so hasSubMenu is always false and getSubMenu always null.
     */
    @Override public boolean hasSubMenu() { return false; }
    @Override public SubMenu getSubMenu() { return null; }
    /**
     * No context-menu info is kept for the item.
     */
    @Override public ContextMenuInfo getMenuInfo() { return null; }
    @Override public View getActionView() { return actionView; }
    @Override public ActionProvider getActionProvider() { return actionProvider; }
    /** No presenter shows this menu, so an action view never expands. */
    @Override public boolean expandActionView() { return false; }
    /**
     * Collapse reports false and the item never reports itself expanded, in line with
     * expandActionView.
     */
    @Override public boolean collapseActionView() { return false; }
    @Override public boolean isActionViewExpanded() { return false; }
    @Override public MenuItem setTitle(CharSequence title) { this.title = title; return this; }
    /**
     * Context.getText keeps any styling of the string resource and throws
     * Resources.NotFoundException for an unknown id.
     */
    @Override public MenuItem setTitle(int resId) { return setTitle(context.getText(resId)); }
    @Override public MenuItem setTitleCondensed(CharSequence title) { titleCondensed = title; return this; }
    @Override public MenuItem setIcon(Drawable icon) { this.icon = icon; return this; }
    /**
     * Context.getDrawable also throws Resources.NotFoundException when the id does not exist.
     */
    @Override public MenuItem setIcon(int resId) { return setIcon(context.getDrawable(resId)); }
    @Override public MenuItem setIntent(Intent intent) { this.intent = intent; return this; }
    /**
     * Sets both shortcuts at once. For example ('1', 'a') gives numeric '1' and alphabetic 'a'.
     */
    @Override public MenuItem setShortcut(char numeric, char alpha) { numericShortcut = numeric; alphabeticShortcut = alpha; return this; }
    @Override public MenuItem setNumericShortcut(char numeric) { numericShortcut = numeric; return this; }
    @Override public MenuItem setAlphabeticShortcut(char alpha) { alphabeticShortcut = alpha; return this; }
    @Override public MenuItem setCheckable(boolean checkable) { this.checkable = checkable; return this; }
    /**
     * The value is stored even while the item is not checkable, and isChecked returns it as is.
     */
    @Override public MenuItem setChecked(boolean checked) { this.checked = checked; return this; }
    @Override public MenuItem setVisible(boolean visible) { this.visible = visible; return this; }
    @Override public MenuItem setEnabled(boolean enabled) { this.enabled = enabled; return this; }
    /**
     * A new listener replaces any earlier one, and null leaves the item with none.
     */
    @Override public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) { clickListener = listener; return this; }
    /**
     * This is the one setter that returns void, as the MenuItem interface declares it.
     */
    @Override public void setShowAsAction(int actionEnum) { showAsAction = actionEnum; }
    @Override public MenuItem setShowAsActionFlags(int flags) { showAsAction = flags; return this; }
    /**
     * Setting an action view leaves actionProvider in place, so the item can hold both.
     */
    @Override public MenuItem setActionView(View view) { actionView = view; return this; }
    /**
     * View.inflate with a null root attaches the view nowhere, so the layout's own layout params
     * are not applied to any parent.
     */
    @Override public MenuItem setActionView(int resId) { return setActionView(View.inflate(context, resId, null)); }
    @Override public MenuItem setActionProvider(ActionProvider provider) { actionProvider = provider; return this; }
    @Override public MenuItem setOnActionExpandListener(OnActionExpandListener listener) { expandListener = listener; return this; }
}
