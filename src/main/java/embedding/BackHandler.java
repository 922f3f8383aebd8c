// A back callback's handler: kind 0 sends the gesture to a FlutterHost, kind 2 to a fragment
// manager (d2.FragmentRegistry); target is that receiver.
package embedding;

public class BackHandler {
    public final int kind;
    public final Object target;

    public BackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
