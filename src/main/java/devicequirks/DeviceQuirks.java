// The quirks of the current device (none are loaded here).
package devicequirks;

public final class DeviceQuirks {
    public static final cameraconfig.Quirks QUIRKS = new cameraconfig.Quirks();

    private DeviceQuirks() {
    }
}
