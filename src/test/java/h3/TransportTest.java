// Event transport: backend lookup, stored events, providers and the field spec.
package h3;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import androidx.lifecycle.c1_2;
import app.compat.StateHolder;
import app.platform.PlatformChannelAdapter;
import b3.DeliveryContext;
import com.google.android.datatransport.cct.CctBackendFactory;
import inject.ValueSource;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void findBackendCreatesTheFactoryNamedInTheManifest() {
        // Names resolve to backend factory classes: cct gives the CCT factory, and an unregistered
        // name gives null.
        PlatformChannelAdapter registry = new PlatformChannelAdapter(0, app);
        assertEquals(CctBackendFactory.class, registry.findBackend("cct").getClass());
        assertNull(registry.findBackend("unknown"));
        ((Map) registry.state).put("gone", "no.such.Factory");
        assertNull(registry.findBackend("gone"));
    }

    /**
     * The load job reads the store from holder.store, so the other constructor arguments stay
     * null.
     */
    private List<StoredEvent> load(EventStore store, DeliveryContext context) {
        k.SystemUiStyle holder = new k.SystemUiStyle(null, null, null, null, null, null, null);
        holder.store = store;
        return (List<StoredEvent>) new PlatformChannelAdapter(0, context, holder).execute();
    }

    @Test
    public void executeLoadsOneBatchOfEventsWithTheirMetadata() {
        a0.Builder config = new a0.Builder();
        // A batch size of 2 caps each load at two events.
        config.loadBatchSize = 2;
        EventStore store = new EventStore(app, null, config);
        SQLiteDatabase db = store.getWritableDatabase();
        // Two cct contexts differ in their third column; event 2 points at context 2, and events
        // 1, 3 and 4 at context 1.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0), (2, 'cct', 1)");
        for (int id = 1; id <= 4; id++) {
            db.execSQL("INSERT INTO events VALUES (?, ?, 't', 5, 6, 'proto', ?, NULL, 1)",
                    new Object[]{id, id == 2 ? 2 : 1, new byte[]{(byte) id}});
        }
        // Only event 1 gets metadata, two rows that are grouped under event id 1.
        db.execSQL("INSERT INTO event_metadata (event_id, name, value) VALUES (1, 'a', 'x'), (1, 'b', 'y')");
        DeliveryContext context = new DeliveryContext("cct", 0);

        List<StoredEvent> events = load(store, context);

        // Events 1, 3 and 4 match the context, and the batch size of 2 stops before event 4.
        assertEquals(2, events.size());
        StoredEvent first = events.get(0), second = events.get(1);
        assertEquals(1, first.id);
        assertSame(context, first.context);
        assertEquals(Map.of("a", "x", "b", "y"), first.event.metadata);
        assertEquals(3, second.id);
        assertArrayEquals(new byte[]{3}, second.event.payload);
        assertEquals("proto", second.event.encoding.name);
        // An event with no metadata rows gets an empty map rather than null.
        assertTrue(second.event.metadata.isEmpty());
        // A context with no stored row loads an empty list.
        assertTrue(load(store, new DeliveryContext("cct", 7)).isEmpty());
        // inTransaction runs the function inside a database transaction and returns its result.
        assertEquals(true, store.inTransaction(d -> ((SQLiteDatabase) d).inTransaction()));
    }

    @Test
    public void providersResolveTheirSourcesOnEveryCall() {
        // A direct executor runs each task on the calling thread.
        Executor executor = Runnable::run;
        ValueSource executors = () -> executor;
        ValueSource schedulers = () -> new scheduling.Scheduler(executor, null, null, null, null);
        c1_2 provider = new c1_2(0, false);
        // The factory resolves its sources on every get, so two holders share the executor but not
        // the store, extra or helper.
        StateHolder factory = new StateHolder(executors, schedulers, provider, schedulers, 0);
        StateHolder holder = (StateHolder) factory.get(), other = (StateHolder) factory.get();
        assertEquals(6, holder.kind);
        assertSame(executor, holder.value);
        assertNotSame(holder.store, other.store);
        assertNotSame(holder.extra, other.extra);
        assertNotSame(holder.helper, other.helper);

        // Each get builds new repositories, so the event store and the cleanup store are distinct
        // objects.
        ValueSource repositories = store.EventRepository::new;
        app.plugin.secure.SecureTask task = new app.plugin.secure.SecureTask(executors, backend.Backends::new,
                provider, repositories, repositories);
        scheduling.Scheduler scheduler = (scheduling.Scheduler) task.get();
        assertSame(executor, scheduler.executor);
        assertNotSame(scheduler.eventStore, scheduler.cleanupStore);
        // The work scheduler is also built anew on each get.
        assertNotSame(scheduler.workScheduler, ((scheduling.Scheduler) task.get()).workScheduler);

        a0.Dispatcher dispatcher = new a0.Dispatcher(0, null);
        dispatcher.target = provider;
        PlatformChannelAdapter contexts = new PlatformChannelAdapter(0, dispatcher, new d3.ContextHolder(app));
        c3.BackendContextFactory made = (c3.BackendContextFactory) contexts.get();
        assertSame(app, made.context);
        // Each get makes a new context factory with its own work scheduler, built around the same
        // application context.
        assertNotSame(made.workScheduler, ((c3.BackendContextFactory) contexts.get()).workScheduler);
    }

    @Test
    public void buildEventCopiesTheAnnotationsOnePerType() throws Exception {
        // A field spec named f starts with no properties.
        PlatformChannelAdapter field = new PlatformChannelAdapter(0, "f");
        assertTrue(field.buildEvent().properties.isEmpty());
        Test first = getClass().getMethod("providersResolveTheirSourcesOnEveryCall").getAnnotation(Test.class);
        Test later = getClass().getMethod("buildEventCopiesTheAnnotationsOnePerType").getAnnotation(Test.class);
        RunWith runner = getClass().getAnnotation(RunWith.class);
        // Two Test annotations and one RunWith are added; a later annotation of a type replaces
        // the earlier one, so the spec keeps two entries with the later Test.
        field.addAnnotation(first);
        field.addAnnotation(runner);
        field.addAnnotation(later);
        e5.FieldSpec spec = field.buildEvent();
        // Adding after buildEvent leaves the built spec unchanged, which shows buildEvent copies
        // the properties.
        field.addAnnotation(first);
        assertEquals("f", spec.name);
        assertEquals(2, spec.properties.size());
        assertSame(later, spec.properties.get(Test.class));
        assertSame(runner, spec.properties.get(RunWith.class));
    }
}
