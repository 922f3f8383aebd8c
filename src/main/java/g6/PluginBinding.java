// The binding a plugin is attached with; kept by PlatformChannelAdapter tag 27.
package g6;

public class PluginBinding {
}
