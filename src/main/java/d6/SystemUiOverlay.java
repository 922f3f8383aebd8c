// System UI overlays named in "flutter/platform" calls; ordinals 0 and 1 are relied on.
package d6;

public enum SystemUiOverlay {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

    public final String encoded;

    SystemUiOverlay(String encoded) {
        this.encoded = encoded;
    }

    public static SystemUiOverlay fromValue(String value) throws NoSuchFieldException {
        for (SystemUiOverlay overlay : values()) {
            if (overlay.encoded.equals(value)) {
                return overlay;
            }
        }
        throw new NoSuchFieldException("No such SystemUiOverlay: " + value);
    }
}
