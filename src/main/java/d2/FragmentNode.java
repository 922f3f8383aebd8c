// A fragment: its id (who), its flags, the manager it is attached to and the manager of its
// own child fragments.
package d2;

public class FragmentNode {
    public final String who;
    public boolean added;
    /** Kept across configuration changes; makeInactive removes it from the retained state. */
    public boolean retaining;
    /** Manages this fragment's child fragments; its parent is this fragment. */
    public final FragmentRegistry childManager;
    private final FragmentRegistry manager;

    /** Attaches the fragment to manager; the child manager shares manager's host. */
    public FragmentNode(String who, FragmentRegistry manager) {
        this.who = who;
        this.manager = manager;
        childManager = new FragmentRegistry(this, manager.host);
    }

    /** The manager this fragment is attached to. */
    public FragmentRegistry getParentManager() {
        return manager;
    }
}
