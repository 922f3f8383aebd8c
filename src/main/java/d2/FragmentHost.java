// The host a fragment manager runs in (an activity); it only carries the host's context.
package d2;

public class FragmentHost {
    public final t5.HostContext context;

    public FragmentHost(t5.HostContext context) {
        this.context = context;
    }
}
