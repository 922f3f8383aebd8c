/*
 * Holds an int tag in type and two untyped slots, state and delegate, whose contents depend on
 * which constructor ran; each instance method casts those slots back to the types its own
 * constructor stored, so calling it on an instance built another way fails with ClassCastException
 * when the slot holds another type. Several constructors bind a named message channel
 * ("flutter/platform", "flutter/textinput", "flutter/localization", "flutter/processtext") and
 * register a handler that calls back into this object. onMessage, reply and toString branch on
 * type, while the other methods ignore it. The remaining members serve separate callers:
 * reflective backend lookup from service metadata, batched event loading from a database inside a
 * transaction, action-mode callbacks, JSON parsing helpers, and fragment-lifecycle dispatchers
 * that forward to the parent's dispatcher first.
 */
package app.platform;

import a5.ScopeOwner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.c1_2;
import androidx.lifecycle.d1_2;

import app.compat.Bootstrap;
import app.compat.StateHolder;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import d2.FragmentRegistry;

import e4.Setup;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

import k.SystemUiStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s1.ViewAnimator;

/**
 * Implements many unrelated callback and function interfaces at once; each interface method works
 * only on instances whose slots were filled by the matching constructor, so the caller must pair
 * them correctly.
 */
public final class PlatformChannelAdapter implements Attachment, y4.PseudoRandomFunction, d3.InstanceProvider,
        e6.MethodCallListener, e6.MessageListener, e6.ReplyListener, i3.GuardedSection, h3.DatabaseFunction {

    public static g6.GlobalState instance;
    /**
     * Fixed at construction; onMessage, reply and toString switch on it, and every other method
     * relies only on what the slots hold.
     */
    public final int type;
    /**
     * Untyped slot whose type depends on the constructor, for example a store, a view, a listener
     * list, a channel or a delegate. findBackend and addAnnotation treat null here as "not yet
     * built" and fill it on first use.
     */
    public Object state;
    /**
     * Second untyped slot, usually the collaborator that calls are forwarded to, such as a
     * channel, a context holder, a callback holder or a registry.
     */
    public Object delegate;

    /**
     * Leaves both slots null, which addAnnotation and lookupValue accept; methods that cast and
     * dereference a slot right away need another constructor.
     */
    public PlatformChannelAdapter(int id) { type = id; }
    /**
     * Pairs a fresh store with the given configuration, and calls Bootstrap.ensureReady only after
     * both fields are set.
     */
    public PlatformChannelAdapter(a0.Builder configuration) {
        type = 6;
        state = new a0.SimpleStore();
        delegate = configuration;
        Bootstrap.ensureReady();
    }
    /**
     * Same shape as the Builder constructor, but keeps the c1_2 factory and calls
     * Setup.ensureReady afterwards.
     */
    public PlatformChannelAdapter(c1_2 factory) {
        type = 17;
        state = new a0.SimpleStore();
        delegate = factory;
        Setup.ensureReady();
    }
    /**
     * On API 33 and above the view is configured before anything else. Pointing the service's
     * target at this adapter is the last step, so anything reaching the adapter through the
     * service finds state and delegate already set.
     */
    public PlatformChannelAdapter(View view, InputMethodManager inputMethodManager, a0.Dispatcher service) {
        type = 29;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            b.Api33Support.configure(view);
        }
        state = view;
        delegate = inputMethodManager;
        service.target = this;
    }
    /**
     * Starts with an empty copy-on-write list that every dispatch method iterates; each iterator
     * works on a snapshot, so listeners added during a dispatch do not disturb it.
     */
    public PlatformChannelAdapter(FragmentRegistry fm) {
        type = 8;
        delegate = fm;
        state = new CopyOnWriteArrayList<>();
    }
    /**
     * Keeps the bus in state and an empty map in delegate.
     */
    public PlatformChannelAdapter(a0.Dispatcher bus) {
        type = 11;
        state = bus;
        delegate = new HashMap<>();
    }
    /**
     * Wraps the single animator in a new AnimatorSet through play; nothing here starts the set.
     */
    public PlatformChannelAdapter(Animator animator) {
        type = 7;
        delegate = null;
        AnimatorSet set = new AnimatorSet();
        state = set;
        set.play(animator);
    }
    /**
     * The boolean is ignored and only separates this overload from the (int, Object, Object) one.
     * Here the first object goes to delegate and the second to state, the reverse of that
     * overload; execute relies on this order so that apply finds the store in delegate and the
     * context in state.
     */
    public PlatformChannelAdapter(Object first, Object second, int id, boolean unused) {
        type = id;
        delegate = first;
        state = second;
    }
    /**
     * Fits findBackend, which needs a Context in delegate and a null state to trigger its one-time
     * map build.
     */
    public PlatformChannelAdapter(int id, Object target) {
        type = id;
        state = null;
        delegate = target;
    }
    /**
     * create uses this form with tag 0. onMessage uses it with tag 19, this adapter as owner and
     * the byte reply as target, and reply's default branch reads both back.
     */
    public PlatformChannelAdapter(int id, Object owner, Object target) {
        type = id;
        state = owner;
        delegate = target;
    }
    /**
     * Attaches a text watcher to the field and installs an editable factory that every such field
     * shares.
     */
    public PlatformChannelAdapter(EditText editText) {
        type = 2;
        delegate = editText;
        a2.EmojiWatcher watcher = new a2.EmojiWatcher(editText);
        state = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked locking: the outer test skips the lock once the shared factory exists,
        // and the inner test stops two threads that both passed the outer one from building it
        // twice.
        if (a2.EditableFactoryImpl.instance == null) {
            synchronized (a2.EditableFactoryImpl.lock) {
                if (a2.EditableFactoryImpl.instance == null) {
                    a2.EditableFactoryImpl editableFactory = new a2.EditableFactoryImpl();
                    // The class lookup may fail; any Throwable is swallowed and the factory is
                    // still published, without watcherClass being set.
                    try {
                        a2.EditableFactoryImpl.watcherClass = Class.forName(
                                "android.text.DynamicLayout$ChangeWatcher", false, a2.EditableFactoryImpl.class.getClassLoader());
                    } catch (Throwable ignore) {}
                    a2.EditableFactoryImpl.instance = editableFactory;
                }
            }
        }
        // Every field set up through this constructor gets the same factory instance.
        editText.setEditableFactory(a2.EditableFactoryImpl.instance);
    }
    /**
     * The service's target becomes a new handler built with tag 15 around this adapter, not the
     * adapter itself as in the view constructor.
     */
    public PlatformChannelAdapter(g6.PluginBinding channel, a0.Dispatcher service) {
        type = 27;
        delegate = channel;
        state = service;
        service.target = new d6.ChannelHandler(15, this);
    }
    /**
     * delegate keeps the owner, which toString's tag 25 branch prints; state holds the model
     * obtained from c1_2 with the model's FACTORY.
     */
    public PlatformChannelAdapter(androidx.lifecycle.u_2 owner, d1_2 factory) {
        type = 25;
        delegate = owner;
        state = (g2.LoaderStateModel) new c1_2(factory, g2.LoaderStateModel.FACTORY).r(g2.LoaderStateModel.class);
    }
    public PlatformChannelAdapter(y.EntryRegistry registry, y.EntryKey key) {
        type = 1;
        // Calling getClass on a null registry throws NullPointerException here, before any field
        // is written.
        registry.getClass();
        delegate = registry;
        state = key;
    }

    public PlatformChannelAdapter(i.Messenger messenger, int id) {
        type = id;
        // The tag picks the channel: 13 binds "flutter/platform", 16 binds "flutter/textinput",
        // and any other value binds "flutter/localization", all with the JSON call codec. Only the
        // channel is kept, in delegate.
        switch (id) {
            case 13: {
                a0.Dispatcher host = new a0.Dispatcher(21, this);
                e6.CallChannel channel = new e6.CallChannel(messenger, "flutter/platform", e6.JsonCallCodec.INSTANCE);
                delegate = channel;
                // Registering the handler comes last in each branch, so an incoming call already
                // finds delegate set.
                channel.setHandler(host);
                return;
            }
            case 16: {
                d6.ChannelHandler handler = new d6.ChannelHandler(4, this);
                e6.CallChannel channel = new e6.CallChannel(messenger, "flutter/textinput", e6.JsonCallCodec.INSTANCE);
                delegate = channel;
                channel.setHandler(handler);
                return;
            }
            default: {
                a0.Dispatcher service = new a0.Dispatcher(18, this);
                e6.CallChannel channel = new e6.CallChannel(messenger, "flutter/localization", e6.JsonCallCodec.INSTANCE);
                delegate = channel;
                channel.setHandler(service);
                return;
            }
        }
    }

    /**
     * Unlike the other channel constructors, this one uses the standard codec and keeps no field
     * for the channel; only the package manager is stored, in delegate.
     */
    public PlatformChannelAdapter(i.Messenger messenger, PackageManager packageManager) {
        type = 14;
        a0.Dispatcher service = new a0.Dispatcher(26, this);
        delegate = packageManager;
        (new e6.CallChannel(messenger, "flutter/processtext", e6.StandardCallCodec.INSTANCE)).setHandler(service);
    }

    /**
     * Tag 0, with the root in state and a reference to its scope in delegate.
     */
    public static PlatformChannelAdapter create(ScopeOwner root) {
        return new PlatformChannelAdapter(0, root, ScopeReference.of(root.getScope()));
    }

    /**
     * Same as calling the Builder constructor with a fresh builder, so it also runs
     * Bootstrap.ensureReady.
     */
    public static PlatformChannelAdapter createDefault() {
        return new PlatformChannelAdapter(new a0.Builder());
    }

    /**
     * Tells the wrapped platform callback that the mode ended, then tears down the delegate's
     * action-mode UI: drops a pending popup show, fades the mode view out, clears the current
     * mode, requests insets again and updates the back-callback state.
     */
    public void finishActionMode(actionmode.ActionModeBase mode) {
        StateHolder holder = (StateHolder) delegate;
        ((ActionMode.Callback) holder.value).onDestroyActionMode(holder.getActionModeWrapper(mode));
        g.DelegateImpl appDelegate = (g.DelegateImpl) state;
        // The pending show runnable is removed only while a popup exists, so the popup cannot
        // appear after the mode has finished.
        if (appDelegate.actionModePopup != null) {
            appDelegate.window.getDecorView().removeCallbacks(appDelegate.showActionModePopup);
        }
        if (appDelegate.actionModeView != null) {
            // A fade still running from an earlier call is cancelled first, so two animations do
            // not both drive the view's alpha.
            ViewAnimator running = appDelegate.fadeAnimation;
            if (running != null) {
                running.cancel();
            }
            // Fade the action mode view out
            ViewAnimator animator = s1.ViewSupport.animate(appDelegate.actionModeView);
            animator.alpha(0.0F);
            // Stored so that the next call can cancel it at the step above.
            appDelegate.fadeAnimation = animator;
            animator.setListener(new g.FadeListener(2, this));
        }

        appDelegate.actionMode = null;
        View subDecor = appDelegate.subDecor;
        subDecor.requestApplyInsets();
        appDelegate.updateBackCallbackState();
    }

    /**
     * Requests insets again, then forwards to the platform callback with the wrapped mode and a
     * menu wrapper taken from the cache in holder.helper.
     */
    public boolean prepareActionMode(actionmode.ActionModeBase mode, Menu menu) {
        View subDecor = ((g.DelegateImpl) this.state).subDecor;
        subDecor.requestApplyInsets();
        StateHolder holder = (StateHolder) this.delegate;
        ActionMode.Callback callback = (ActionMode.Callback) holder.value;
        actionmode.ActionModeWrapper actionMode = holder.getActionModeWrapper(mode);
        collection.ArrayMapLite store = (collection.ArrayMapLite) holder.helper;
        Menu wrapper = (Menu) store.get(menu);
        // The first time a menu is seen it is wrapped with the holder's context and cached, so
        // repeated prepares for the same menu reuse one wrapper instead of allocating another.
        if (wrapper == null) {
            wrapper = new menuwrappers.MenuWrapper((Context) holder.store, (menuwrappers.MenuBuilder) menu);
            store.put(menu, wrapper);
        }

        return callback.onPrepareActionMode(actionMode, wrapper);
    }

    /**
     * Maps a backend name to a provider class, then creates that class through reflection. The
     * name-to-class map is read from service metadata on the first call only and cached in state.
     */
    public CctBackendFactory findBackend(String name) {
        // Null means not built yet. Afterwards state is never null again, even when the map is
        // empty, so a failed metadata read is not retried on later calls.
        if (state == null) {
            Context context = (Context) this.delegate;
            BaseBundle metadata;
            try {
                PackageManager manager = context.getPackageManager();
                // A missing package manager, missing service info or unknown package all end with
                // null metadata, which leads to the empty map below.
                if (manager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    ServiceInfo info = manager.getServiceInfo(
                            new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (info != null) {
                        metadata = info.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                metadata = null;
            }

            Map backends;
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                // Only get is called on the cached map afterwards, so the immutable empty map is
                // enough.
                backends = Collections.EMPTY_MAP;
            } else {
                HashMap found = new HashMap<>();
                // Only String values under keys starting with "backend:" count. The rest of the
                // key is the class name and the value is a comma list of names. Example: key
                // "backend:p.Impl" with value "cct, ,x," gives cct -> p.Impl and x -> p.Impl; the
                // split with limit -1 keeps the blank and trailing entries, and the isEmpty check
                // drops them.
                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        String[] names = ((String) value).split(",", -1);
                        for (String entry : names) {
                            String backendName = entry.trim();
                            if (!backendName.isEmpty()) {
                                // When a name appears under two keys, the key reached later in
                                // iteration wins, because put overwrites the earlier entry.
                                found.put(backendName, key.substring("backend:".length()));
                            }
                        }
                    }
                }
                backends = found;
            }

            this.state = backends;
        }

        String provider = (String) ((Map) this.state).get(name);
        // An unknown name returns null without touching reflection.
        if (provider == null) {
            return null;
        }
        try {
            // asSubclass throws ClassCastException when the class is not a CctBackendFactory; that
            // exception is not among those caught below and reaches the caller. The listed
            // failures are logged and lead to the final null.
            return (CctBackendFactory) Class.forName(provider).asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor(null).newInstance(null);
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + provider + " is not found.", e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + provider + ".", e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + provider + ".", e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(provider), e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(provider), e);
        }
        return null;
    }

    /**
     * Keyed by annotation type, so a second annotation of the same type replaces the first. The
     * map is created on first use.
     */
    public void addAnnotation(Annotation annotation) {
        if (state == null) {
            state = new HashMap<Class<? extends Annotation>, Annotation>();
        }
        ((HashMap) state).put(annotation.annotationType(), annotation);
    }

    /**
     * buildEditState("hi", 2, 2, -1, -1) returns a five-entry map with those values boxed under
     * the matching keys; no range checks are made.
     */
    public static HashMap buildEditState(String text, int selectionBase, int selectionExtent, int composingBase, int composingExtent) {
        HashMap editState = new HashMap();
        editState.put("text", text);
        editState.put("selectionBase", selectionBase);
        editState.put("selectionExtent", selectionExtent);
        editState.put("composingBase", composingBase);
        editState.put("composingExtent", composingExtent);
        return editState;
    }

    /**
     * Each string is converted with fromValue, and only ordinals 0 and 1 are kept, as TOP_OVERLAYS
     * and BOTTOM_OVERLAYS; any other ordinal is skipped without error. Output keeps input order
     * and keeps duplicates.
     */
    public static ArrayList parseOverlays(PlatformChannelAdapter adapter, JSONArray jsonOverlays) throws NoSuchFieldException, JSONException {
        ArrayList overlays = new ArrayList();

        for (int i = 0; i < jsonOverlays.length(); ++i) {
            d6.SystemUiOverlay overlay = d6.SystemUiOverlay.fromValue(jsonOverlays.getString(i));
            switch (overlay.ordinal()) {
                case 0:
                    overlays.add(d6.SystemUiOverlay.TOP_OVERLAYS);
                    break;
                case 1:
                    overlays.add(d6.SystemUiOverlay.BOTTOM_OVERLAYS);
                    break;
                default:
                    break;
            }
        }
        return overlays;
    }

    /**
     * Every key is optional: a missing key and an explicit JSON null both become a null field
     * rather than a default, so the receiver can tell unset from set. A present value of the wrong
     * kind makes getInt or getBoolean throw JSONException.
     */
    public static SystemUiStyle parseSystemUiStyle(PlatformChannelAdapter adapter, JSONObject jsonSystemUiStyle) throws NoSuchFieldException, JSONException {
        Integer statusBarColor = jsonSystemUiStyle.isNull("statusBarColor") ? null : jsonSystemUiStyle.getInt("statusBarColor");
        d6.IconBrightness statusBarBrightness = jsonSystemUiStyle.isNull("statusBarIconBrightness") ? null : d6.IconBrightness.fromValue(jsonSystemUiStyle.getString("statusBarIconBrightness"));
        Boolean systemStatusBarContrastEnforced = jsonSystemUiStyle.isNull("systemStatusBarContrastEnforced") ? null : jsonSystemUiStyle.getBoolean("systemStatusBarContrastEnforced");
        Integer systemNavigationBarColor = jsonSystemUiStyle.isNull("systemNavigationBarColor") ? null : jsonSystemUiStyle.getInt("systemNavigationBarColor");
        d6.IconBrightness systemNavigationBarIconBrightness = jsonSystemUiStyle.isNull("systemNavigationBarIconBrightness") ? null : d6.IconBrightness.fromValue(jsonSystemUiStyle.getString("systemNavigationBarIconBrightness"));
        Integer systemNavigationBarDividerColor = jsonSystemUiStyle.isNull("systemNavigationBarDividerColor") ? null : jsonSystemUiStyle.getInt("systemNavigationBarDividerColor");
        Boolean systemNavigationBarContrastEnforced = jsonSystemUiStyle.isNull("systemNavigationBarContrastEnforced") ? null : jsonSystemUiStyle.getBoolean("systemNavigationBarContrastEnforced");
        return new SystemUiStyle(statusBarColor, statusBarBrightness, systemStatusBarContrastEnforced, systemNavigationBarColor, systemNavigationBarIconBrightness, systemNavigationBarDividerColor, systemNavigationBarContrastEnforced);
    }

    /**
     * Reads a key from state when state is a Map or a JSONObject; a missing key gives null in both
     * cases, since opt returns null. A null state also gives null.
     */
    public Object lookupValue(String key) {
        Object jsonValue = state;
        if (jsonValue == null) {
            return null;
        }
        if (jsonValue instanceof Map) {
            return ((Map) jsonValue).get(key);
        }
        if (jsonValue instanceof JSONObject) {
            return ((JSONObject) jsonValue).opt(key);
        }
        androidx.lifecycle.v_2.b();
        return null;
    }

    @Override
    public byte[] compute(byte[] input, int outputLength) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        // Inputs of up to 64 bytes use the short-input function
        if (input.length <= 64) {
            return ((z4.ShortInputFunction) delegate).compute(input, outputLength);
        }
        // Example: a 64-byte input still takes the branch above, while a 65-byte input reaches the
        // long-input function kept in state. Both receive the output length unchanged.
        return ((z4.LongInputFunction) this.state).compute(input, outputLength);
    }

    @Override
    public void onMessage(ByteBuffer message, v5.ByteReply reply) throws p5.ChannelException, p5.ReplyException {
        // Tag 20 treats state as a basic channel holder with the name in value and the codec in
        // extra; every other tag treats state as a method channel with its own codec.
        switch (type) {
            case 20: {
                StateHolder channel = (StateHolder) state;
                try {
                    ((e6.IncomingMessageHandler) delegate).onMessage(((e6.PayloadCodec) channel.extra).decode(message), new PlatformChannelAdapter(19, this, reply));
                } catch (RuntimeException e) {
                    // A handler failure is logged under the channel name and answered with a null
                    // reply, so the sender still gets a response.
                    Log.e("BasicMessageChannel#" + channel.value, "Failed to handle message", e);
                    reply.send(null);
                }
                break;
            }
            default: {
                e6.CallChannel channel = (e6.CallChannel) state;
                e6.CallCodec methodCodec = channel.codec;
                // Decoding runs outside the try, so an exception from decodeCall reaches the
                // caller instead of becoming an error reply.
                PlatformChannelAdapter methodCall = methodCodec.decodeCall(message);
                try {
                    d6.CallResult result = new d6.CallResult(1, this, reply);
                    ((e6.MethodCallListener) delegate).onMethodCall(methodCall, result);
                } catch (RuntimeException e) {
                    Log.e("MethodChannel#" + channel.name, "Failed to handle method call", e);
                    // A runtime failure in the listener becomes an encoded error that carries the
                    // exception message and its stack trace.
                    reply.send(methodCodec.encodeError(e.getMessage(), Log.getStackTraceString(e)));
                }
                break;
            }
        }
    }

    @Override
    public void reply(Object message) {
        switch (type) {
            case 15: {
                // Tag 15 treats delegate as a finished config entry and removes it from the queue
                // cast out of c1_2's field.
                c1_2 channel = (c1_2) state;
                d6.ConfigEntry config = (d6.ConfigEntry) delegate;
                ((ConcurrentLinkedQueue<d6.ConfigEntry>) channel.g).remove(config);

                if (!((ConcurrentLinkedQueue<d6.ConfigEntry>) channel.g).isEmpty()) {
                    Log.e("SettingsChannel", "The queue becomes empty after removing config generation " + config.generation);
                }
                break;
            }
            default: {
                ((v5.ByteReply) delegate).send(((e6.PayloadCodec) ((StateHolder) ((PlatformChannelAdapter) state).state).extra).encode(message));
                break;
            }
        }
    }

    /**
     * Copies the field map, so later additions to state do not change the returned spec; a null
     * map becomes the shared empty map. delegate supplies the name.
     */
    public e5.FieldSpec buildEvent() {
        return new e5.FieldSpec((String) delegate, state == null ? Collections.EMPTY_MAP : Collections.unmodifiableMap(new HashMap<>((HashMap) state)));
    }

    /**
     * Builds a new backend context factory on every call, pairing the holder's context with what
     * the dispatcher's get returns.
     */
    @Override
    public Object get() {
        Context context = ((d3.ContextHolder) delegate).context;
        Object factory = ((a0.Dispatcher) state).get();
        return new c3.BackendContextFactory(context, (c1_2) factory);
    }

    /**
     * call.delegate holds the method name. Without a keyboard router the result is whatever
     * delegate holds at the time. Only getKeyboardState is handled, and every other name gets
     * notImplemented.
     */
    @Override
    public void onMethodCall(PlatformChannelAdapter call, d6.CallResult result) {
        o.KeyboardRouter router = (o.KeyboardRouter) ((a0.Dispatcher) state).target;
        if (router == null) {
            result.success(delegate);
            return;
        }

        String method = (String) call.delegate;

        if (!method.equals("getKeyboardState")) {
            result.notImplemented();
            return;
        }

        try {
            // Stores a read-only view of the first responder's pressed keys, not a copy, so later
            // changes to that set show through; the first responder must be an embedder responder
            // or the cast fails.
            delegate = Collections.unmodifiableMap(((t5.EmbedderKeyResponder) ((t5.KeyResponder[]) router.responders)[0]).pressedKeys);
        } catch (IllegalStateException e) {
            result.error("error", e.getMessage(), null);
        }

        result.success(delegate);
    }

    /**
     * Runs inside the transaction started by execute. It loads at most loadBatchSize events for
     * the context, fetches all their metadata with one IN query, and then rebuilds each event that
     * has metadata.
     */
    @Override
    public Object apply(Object database) {
        h3.EventStore store = (h3.EventStore) delegate;
        b3.DeliveryContext context = (b3.DeliveryContext) state;
        SQLiteDatabase db = (SQLiteDatabase) database;
        store.getClass();
        ArrayList events = new ArrayList();
        // A context with no stored id skips the event query, leaving the list empty.
        Long contextId = h3.EventStore.findContextId(db, context);
        if (contextId != null) {
            h3.EventStore.useCursor(db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(store.config.loadBatchSize)), new c1_2(store, events, context, 19));
        }
        HashMap metadata = new HashMap();
        // Example: ids 4, 7 and 9 give event_id IN (4,7,9). With no events the text is event_id IN
        // (), which SQLite accepts and which matches nothing.
        StringBuilder subQuery = new StringBuilder("event_id IN (");

        for (int index = 0; index < events.size(); ++index) {
            subQuery.append(((h3.StoredEvent) events.get(index)).id);
            // The comma goes only between ids, never after the last one.
            if (index < events.size() - 1) {
                subQuery.append(',');
            }
        }
        subQuery.append(')');

        h3.EventStore.useCursor(db.query("event_metadata", new String[]{"event_id", "name", "value"}, subQuery.toString(), null, null, null, null), new u5.MetadataReader(metadata));

        // ListIterator.set replaces the current element in place, so the events keep their
        // original order.
        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            h3.StoredEvent stored = (h3.StoredEvent) iterator.next();
            long id = stored.id;
            if (metadata.containsKey(id)) {
                a0.Builder builder = stored.event.toBuilder();

                // Each metadata pair is put into a builder seeded from the event itself, so the
                // rebuilt event keeps its own fields plus the metadata.
                for (h3.MetadataEntry entry : (Set<h3.MetadataEntry>) metadata.get(id)) {
                    builder.put(entry.name, entry.value);
                }

                b3.DeliveryContext eventContext = stored.context;
                b3.EventRecord rebuilt = builder.build();
                // The replacement keeps the id and context of the stored event; only the event
                // payload changes.
                iterator.set(new h3.StoredEvent(id, eventContext, rebuilt));
            }
        }

        return events;
    }

    /**
     * delegate here is a SystemUiStyle whose store is the event store. The inner adapter, tag 28,
     * gets the store in delegate and the context in state, which is exactly what apply casts them
     * to.
     */
    @Override
    public Object execute() {
        SystemUiStyle holder = (SystemUiStyle) delegate;
        b3.DeliveryContext context = (b3.DeliveryContext) state;
        h3.EventStore store = (h3.EventStore) holder.store;
        // Fails with NullPointerException right away if the holder has no store.
        store.getClass();
        return store.inTransaction(new PlatformChannelAdapter(store, context, 28, false));
    }

    @Override
    public String toString() {
        switch (type) {
            // Example: an owner of class Main with identity hash 4d5e and this object's hash 1a2b
            // produce LoaderManager{1a2b in Main{4d5e}}.
            case 25: {
                StringBuilder builder = new StringBuilder(128);
                builder.append("LoaderManager{");
                builder.append(Integer.toHexString(System.identityHashCode(this)));
                builder.append(" in ");
                androidx.lifecycle.u_2 lifecycleOwner = (androidx.lifecycle.u_2) delegate;

                Class<?> clazz;
                if (lifecycleOwner == null) {
                    builder.append("null");
                } else {
                    clazz = lifecycleOwner.getClass();
                    String className = clazz.getSimpleName();
                    // An anonymous class has an empty simple name, so the full name is used with
                    // everything up to the last dot removed; p.Main$1 becomes Main$1. A name
                    // without a dot is used whole.
                    if (className.length() <= 0) {
                        className = clazz.getName();
                        int last;
                        if ((last = className.lastIndexOf('.')) > 0) {
                            last += 1;
                            className = className.substring(last);
                        }
                    }

                    builder.append(className);
                    builder.append('{');
                    builder.append(Integer.toHexString(System.identityHashCode(lifecycleOwner)));
                }
                builder.append("}}");
                return builder.toString();
            }

            // Every tag other than 25 falls back to the default Object form.
            default:
                return super.toString();
        }
    }

    /**
     * Forwards to the parent manager's dispatcher first, passing true, so ancestors see the event
     * before this manager's own listener list is read.
     */
    public void dispatchOnFragmentPreAttached(d2.FragmentNode fragment, boolean recursive) {
        // Throws NullPointerException for a null fragment before anything is dispatched.
        fragment.getClass();
        d2.FragmentNode parent = ((FragmentRegistry) delegate).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentPreAttached(fragment, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }

    /**
     * Same order as the pre-attached dispatch: the parent dispatcher first with true, then this
     * manager's listener list.
     */
    public void dispatchOnFragmentAttached(d2.FragmentNode fragment, boolean recursive) {
        fragment.getClass();
        FragmentRegistry manager = (FragmentRegistry) delegate;
        t5.HostContext hostCallbacks = manager.host.context;
        d2.FragmentNode parent = manager.parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentAttached(fragment, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }

    /**
     * Parent first with true, then the local list, as in the other dispatch methods.
     */
    public void dispatchOnFragmentPreCreated(d2.FragmentNode fragment, boolean recursive) {
        fragment.getClass();
        d2.FragmentNode parent = ((FragmentRegistry) delegate).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentPreCreated(fragment, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }

    /**
     * Same parent-first forwarding as the other dispatch methods.
     */
    public void dispatchOnFragmentCreated(d2.FragmentNode fragment, boolean recursive) {
        fragment.getClass();
        d2.FragmentNode parent = ((FragmentRegistry) delegate).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentCreated(fragment, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }

    /**
     * Same parent-first forwarding; the fragment null check runs before the parent is read.
     */
    public void dispatchOnFragmentActivityCreated(d2.FragmentNode fragment, boolean recursive) {
        fragment.getClass();
        d2.FragmentNode parent = ((FragmentRegistry) delegate).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentActivityCreated(fragment, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }

    /**
     * Parent first with true, then the local list.
     */
    public void dispatchOnFragmentPreStarted(d2.FragmentNode fragment, boolean recursive) {
        fragment.getClass();
        d2.FragmentNode parent = ((FragmentRegistry) delegate).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentPreStarted(fragment, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }

    /**
     * Same parent-first forwarding as the attached dispatch, reading the host context beforehand.
     */
    public void dispatchOnFragmentStarted(d2.FragmentNode fragment, boolean recursive) {
        fragment.getClass();
        FragmentRegistry manager = (FragmentRegistry) delegate;
        t5.HostContext hostCallbacks = manager.host.context;
        d2.FragmentNode parent = manager.parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentStarted(fragment, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }

    /**
     * Parent first with true, then the local list.
     */
    public void dispatchOnFragmentResumed(d2.FragmentNode fragment, boolean recursive) {
        fragment.getClass();
        d2.FragmentNode parent = ((FragmentRegistry) delegate).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentResumed(fragment, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }

    /**
     * Same parent-first forwarding as the other dispatch methods.
     */
    public void dispatchOnFragmentPaused(d2.FragmentNode fragment, boolean recursive) {
        fragment.getClass();
        d2.FragmentNode parent = ((FragmentRegistry) delegate).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentPaused(fragment, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }

    /**
     * The same Bundle is handed to the parent dispatcher unchanged, so writes made there land in
     * the caller's outState.
     */
    public void dispatchOnFragmentSaveInstanceState(d2.FragmentNode fragment, Bundle outState, boolean recursive) {
        fragment.getClass();
        d2.FragmentNode parent = ((FragmentRegistry) delegate).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentSaveInstanceState(fragment, outState, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }

    /**
     * Parent first with true, then the local list.
     */
    public void dispatchOnFragmentStopped(d2.FragmentNode fragment, boolean recursive) {
        fragment.getClass();
        d2.FragmentNode parent = ((FragmentRegistry) delegate).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentStopped(fragment, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }

    /**
     * Same parent-first forwarding as the other dispatch methods.
     */
    public void dispatchOnFragmentViewDestroyed(d2.FragmentNode fragment, boolean recursive) {
        fragment.getClass();
        d2.FragmentNode parent = ((FragmentRegistry) delegate).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentViewDestroyed(fragment, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }

    /**
     * Both the fragment and the view are null-checked before forwarding, and the same view goes to
     * the parent dispatcher.
     */
    public void dispatchOnFragmentViewCreated(d2.FragmentNode fragment, View view, boolean recursive) {
        fragment.getClass();
        view.getClass();
        d2.FragmentNode parent = ((FragmentRegistry) delegate).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentViewCreated(fragment, view, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }

    /**
     * Parent first with true, then the local list, matching every other dispatch method.
     */
    public void dispatchOnFragmentDestroyed(d2.FragmentNode fragment, boolean recursive) {
        fragment.getClass();
        d2.FragmentNode parent = ((FragmentRegistry) delegate).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentDestroyed(fragment, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) state).iterator();

        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            androidx.lifecycle.v_2.b();
        }
    }
}
