// A system UI style (null fields are unset); also the holder whose store is an event store.
package k;

/**
 * Every style field is a boxed type, so null can mean unset, where a primitive would default to 0
 * or false.
 */
public final class SystemUiStyle {
    public final Integer statusBarColor;
    /**
     * Status bar and navigation bar keep separate icon brightness and contrast values, so one can
     * be set while the other stays null.
     */
    public final d6.IconBrightness statusBarIconBrightness;
    public final Boolean systemStatusBarContrastEnforced;
    public final Integer systemNavigationBarColor;
    public final d6.IconBrightness systemNavigationBarIconBrightness;
    public final Integer systemNavigationBarDividerColor;
    public final Boolean systemNavigationBarContrastEnforced;
    /** The event store, in the holder role PlatformChannelAdapter.execute reads. */
    public Object store;

    /**
     * Each argument is kept as given, nulls included. store is not set here and starts null.
     */
    public SystemUiStyle(Integer statusBarColor, d6.IconBrightness statusBarIconBrightness,
            Boolean systemStatusBarContrastEnforced, Integer systemNavigationBarColor,
            d6.IconBrightness systemNavigationBarIconBrightness, Integer systemNavigationBarDividerColor,
            Boolean systemNavigationBarContrastEnforced) {
        // Only the seven style fields are final. store stays assignable after construction.
        this.statusBarColor = statusBarColor;
        this.statusBarIconBrightness = statusBarIconBrightness;
        this.systemStatusBarContrastEnforced = systemStatusBarContrastEnforced;
        this.systemNavigationBarColor = systemNavigationBarColor;
        this.systemNavigationBarIconBrightness = systemNavigationBarIconBrightness;
        this.systemNavigationBarDividerColor = systemNavigationBarDividerColor;
        this.systemNavigationBarContrastEnforced = systemNavigationBarContrastEnforced;
    }
}
