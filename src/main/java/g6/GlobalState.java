// Type of PlatformChannelAdapter.instance.
package g6;

public class GlobalState {
}
