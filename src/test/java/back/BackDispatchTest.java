// Back gesture dispatch through a kind-8 StateHolder.
package back;

import static org.junit.Assert.*;

import app.compat.StateHolder;
import embedding.BackHandler;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * JUnit makes a new instance for each test, so every test gets a fresh holder whose store is the
 * BackDispatcher inspected after each call.
 */
@RunWith(RobolectricTestRunner.class)
public class BackDispatchTest {
    private final StateHolder holder = new StateHolder(new activity.BackOwner() { });
    private final BackDispatcher dispatcher = (BackDispatcher) holder.store;
    private final BackInputSource source = new BackInputSource();
    /**
     * Touch offset (1, 2), progress 0.5 and swipe edge 1 must come back unchanged in the channel
     * arguments.
     */
    private final BackEventInfo event = new BackEventInfo(1f, 2f, 0.5f, 1);

    @Test
    public void flutterHostGetsStartOnEngineChannel() {
        io.flutter.embedding.engine.EngineMessenger messenger = new io.flutter.embedding.engine.EngineMessenger();
        List<ByteBuffer> sent = new ArrayList<>();
        // Records each raw message on the backgesture channel without replying, so sent counts the
        // starts that reach the engine.
        messenger.setMessageHandler("flutter/backgesture", (message, reply) -> sent.add(message));
        embedding.FlutterHost host = new embedding.FlutterHost(
                new embedding.ActivityDelegate(new engine.EngineHandle(messenger)));
        // Priority 0 is accepted here and priority 1 in the fragment test; priority 2 is refused
        // below.
        holder.addCallbackWithPriority(new BackInputHandler(new BackHandler(0, host)), 0);
        holder.dispatchBackStarted(source, event);
        // A second start while the gesture is in progress does nothing.
        holder.dispatchBackStarted(new BackInputSource(), event);

        assertEquals(1, sent.size());
        // The message decodes as the call startBackGesture; the float touch offset arrives as
        // doubles, so 1f and 2f become 1.0 and 2.0.
        app.platform.PlatformChannelAdapter call = e6.StandardCallCodec.INSTANCE.decodeCall(sent.get(0));
        assertEquals("startBackGesture", call.delegate);
        Map args = (Map) call.state;
        assertEquals(Arrays.asList(1.0, 2.0), args.get("touchOffset"));
        assertEquals(0.5, args.get("progress"));
        assertEquals(1, args.get("swipeEdge"));
        // The dispatcher keeps the first source as active and publishes the first event in its
        // flow; the second start changed neither.
        assertEquals(-1, dispatcher.state);
        assertSame(source, dispatcher.activeSource);
        assertSame(event, ((BackEventState) dispatcher.eventFlow.value).event);
    }

    @Test
    public void fragmentManagerRunsPendingOpsThenQueuesBackStart() {
        d2.FragmentRegistry manager = new d2.FragmentRegistry(null, null);
        boolean[] ran = {false};
        // The queued op runs once back starts, so afterwards pendingOps holds only the BackStartOp
        // that the start queued.
        manager.enqueue(() -> ran[0] = true, false);
        holder.addCallbackWithPriority(new BackInputHandler(new BackHandler(2, manager)), 1);
        holder.dispatchBackStarted(source, event);
        assertTrue(ran[0]);
        assertEquals(1, manager.pendingOps.size());
        assertSame(manager, ((fragments.BackStartOp) manager.pendingOps.get(0)).manager);
    }

    @Test
    public void refusesOtherPrioritiesAndDuplicateSources() {
        BackInputHandler handler = new BackInputHandler(new BackHandler(2, null));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> holder.addCallbackWithPriority(handler, 2));
        assertEquals("Unsupported priority value: 2", e.getMessage());
        // The refused handler leaves nothing behind to find.
        assertNull(dispatcher.findCallback(-1));
        holder.addCallback(source);
        // Adding the same source twice keeps a single entry in sources.
        holder.addCallback(source);
        assertEquals(1, dispatcher.sources.size());
    }
}
