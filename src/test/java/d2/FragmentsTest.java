// Fragment store (StateHolder) and fragment lifecycle dispatch (PlatformChannelAdapter type 8).
package d2;

import static org.junit.Assert.*;

import app.compat.StateHolder;
import fragments.RetainedState;
import fragments.StateManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    /**
     * The root registry has no parent and a host around the application context; every test hangs
     * its fragments off it.
     */
    private final FragmentRegistry root =
            new FragmentRegistry(null, new FragmentHost(new t5.HostContext(RuntimeEnvironment.getApplication())));

    @Test
    public void findsChildThroughParentsChildStore() {
        FragmentNode parent = new FragmentNode("p", root);
        FragmentNode child = new FragmentNode("c", parent.childManager);
        // Each store makes only its own fragments active, so the child is active in the parent's
        // child store alone.
        root.fragmentStore.makeActive(new StateManager(parent));
        parent.childManager.fragmentStore.makeActive(new StateManager(child));
        // findFragmentByWho descends through the parent's child store to reach "c", while
        // findActiveFragment looks only at the root's own active set.
        assertSame(child, root.fragmentStore.findFragmentByWho("c"));
        assertNull(root.fragmentStore.findActiveFragment("c"));
    }

    @Test
    public void dispatchForwardsUpToRoot() {
        FragmentNode parent = new FragmentNode("p", root);
        FragmentNode child = new FragmentNode("c", parent.childManager);
        app.platform.PlatformChannelAdapter leaf = child.childManager.lifecycleDispatcher;
        // While the root's listener list is empty, forwarding the attach up the chain completes
        // without error.
        leaf.dispatchOnFragmentAttached(child, false);
        // A non-null entry in the root's list is reached only through the forwarding; it goes to v_2.b().
        ((java.util.List) root.lifecycleDispatcher.state).add("listener");
        // The create call reaches the root's new non-null entry only by being forwarded, and that
        // entry raises UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> leaf.dispatchOnFragmentCreated(child, false));
    }

    @Test
    public void secondAddIsRefusedAndFlagStays() {
        // A separate store, so its added list starts empty.
        StateHolder store = new StateHolder(0);
        FragmentNode f = new FragmentNode("a", root);
        store.addFragment(f);
        // With the flag cleared, the second add is still refused, because the duplicate check uses
        // the added list; the flag stays false and the list keeps one entry.
        f.added = false;
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> store.addFragment(f));
        assertTrue(e.getMessage().startsWith("Fragment already added: "));
        assertFalse(f.added);
        assertEquals(1, store.getAddedFragments().size());
    }

    @Test
    public void makeInactiveClearsOnlyItsOwnSlot() {
        StateHolder store = root.fragmentStore;
        RetainedState retained = (RetainedState) store.helper;
        FragmentNode f = new FragmentNode("a", root);
        f.retaining = true;
        // The fragment is retaining and sits in the retained set, so making it inactive must also
        // drop it from that set.
        retained.retained.add(f);
        StateManager first = new StateManager(f);
        StateManager stale = new StateManager(f);
        store.makeActive(first);
        store.makeActive(stale);
        // Both managers wrap the same fragment "a"; making the stale one inactive leaves first as
        // the active manager.
        store.makeInactive(stale);
        assertSame(first, store.getActiveStateManagers().get(0));
        // Inactivating the real manager drops the retained fragment and the active lookup; the
        // active-fragments view still reports one null slot, while the manager list is empty.
        store.makeInactive(first);
        assertTrue(retained.retained.isEmpty());
        assertNull(store.findActiveFragment("a"));
        assertEquals(java.util.Collections.singletonList(null), store.getActiveFragments());
        assertTrue(store.getActiveStateManagers().isEmpty());
    }
}
