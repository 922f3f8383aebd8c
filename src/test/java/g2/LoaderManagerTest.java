// Loader manager: one state model per store, and the toString format.
package g2;

import static org.junit.Assert.*;

import androidx.lifecycle.d1_2;
import androidx.lifecycle.u_2;
import app.platform.PlatformChannelAdapter;
import org.junit.Test;

public class LoaderManagerTest {
    static class Owner implements u_2 {
    }

    /**
     * Identity hash in hex, the form toString embeds for both the manager and its owner.
     */
    private static String hash(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }

    @Test
    public void adaptersOnOneStoreShareTheModel() {
        d1_2 store = new d1_2();
        Owner owner = new Owner();
        PlatformChannelAdapter manager = new PlatformChannelAdapter(owner, store);
        // Adapters on the same store share one state object, while a different store gets its own.
        assertSame(manager.state, new PlatformChannelAdapter(owner, store).state);
        assertNotSame(manager.state, new PlatformChannelAdapter(owner, new d1_2()).state);
        // The format is LoaderManager{hash in SimpleName{hash}}.
        assertEquals("LoaderManager{" + hash(manager) + " in Owner{" + hash(owner) + "}}", manager.toString());
    }

    @Test
    public void anAnonymousOwnerIsNamedAfterTheLastDot() {
        // An anonymous class has an empty simple name, so the owner is shown by its class name
        // after the last dot, LoaderManagerTest$1.
        u_2 owner = new u_2() {
        };
        PlatformChannelAdapter manager = new PlatformChannelAdapter(owner, new d1_2());
        assertEquals("LoaderManager{" + hash(manager) + " in LoaderManagerTest$1{" + hash(owner) + "}}",
                manager.toString());
    }
}
