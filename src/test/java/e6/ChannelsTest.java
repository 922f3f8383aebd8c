// Channel jobs through the stand-in engine messenger, the codecs and the JSON helpers.
package e6;

import static app.platform.PlatformChannelAdapter.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import app.compat.StateHolder;
import app.platform.PlatformChannelAdapter;
import d6.SystemUiOverlay;
import io.flutter.embedding.engine.EngineMessenger;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    final EngineMessenger messenger = new EngineMessenger();
    final JsonCallCodec json = JsonCallCodec.INSTANCE;
    final StandardCallCodec standard = StandardCallCodec.INSTANCE;

    /**
     * Sends and returns what the reply callback received; a null reply shows as null, and the
     * one-byte placeholder comes back only if no reply arrives before send returns.
     */
    ByteBuffer ask(String channel, ByteBuffer message) {
        ByteBuffer[] out = {ByteBuffer.allocate(1)};
        messenger.send(channel, message, answer -> out[0] = answer);
        return out[0];
    }

    /**
     * A success envelope starts with byte 0 and the rest decodes as one value; error envelopes
     * start with 1, as callsAndEnvelopes shows.
     */
    Object ok(ByteBuffer envelope) {
        assertEquals(0, envelope.get());
        return standard.decode(envelope);
    }

    @Test public void basicChannel() throws Exception {
        StateHolder channel = new StateHolder(messenger, "chat", standard, null);
        Object[] got = {1};
        // The raw handler decodes the message and replies with an encoded echo, so channel.send
        // round-trips through the codec on both sides.
        messenger.setMessageHandler("chat",
                (message, reply) -> reply.send(standard.encode("echo " + standard.decode(message))));
        channel.send("hi", answer -> got[0] = answer);
        assertEquals("echo hi", got[0]);
        // On this handler an exception gives a null reply, and removing the handler also gives
        // null.
        channel.setMessageHandler((message, reply) -> {
            if (message.equals("bad")) {
                throw new IllegalStateException("bad");
            }
            reply.reply(List.of(message, 2L));
        });
        // A null reply callback must be allowed.
        channel.send("x", null);
        assertEquals(List.of("x", 2L), standard.decode(ask("chat", standard.encode("x"))));
        assertNull(ask("chat", standard.encode("bad")));
        channel.setMessageHandler(null);
        assertNull(ask("chat", standard.encode("x")));
        // With a MultiHandle the reply callback runs on a thread named MultiHandle, so the answer
        // is awaited through a future with a timeout.
        StateHolder queued = new StateHolder(messenger, "queued", json, new plugins.MultiHandle(1));
        CompletableFuture<Object> answer = new CompletableFuture<>();
        queued.setMessageHandler((message, reply) -> reply.reply(message));
        queued.send("x", result -> answer.complete(result + Thread.currentThread().getName()));
        assertEquals("xMultiHandle", answer.get(5, TimeUnit.SECONDS));
    }

    @Test public void methodChannels() throws Exception {
        // Constructing these adapters is enough to install the method handlers that the asks below
        // reach.
        for (int tag : new int[]{13, 16, 0}) {
            new PlatformChannelAdapter(messenger, tag);
        }
        String platform = "flutter/platform";
        String overlays = "SystemChrome.setEnabledSystemUIOverlays";
        String style = "SystemChrome.setSystemUIOverlayStyle";
        // A successful call replies with a one-element JSON array holding the result, here null.
        assertEquals("[null]", json.decode(ask(platform, json.encodeCall(overlays, List.of("SystemUiOverlay.top")))).toString());
        assertEquals("[null]", json.decode(ask(platform, json.encodeCall(style, Map.of("statusBarColor", 1)))).toString());
        // A non-numeric color gives an error array whose message mentions the bad value.
        JSONArray bad = (JSONArray) json.decode(ask(platform, json.encodeCall(style, Map.of("statusBarColor", "red"))));
        assertEquals("error", bad.get(0));
        assertTrue(bad.getString(1).contains("red"));
        // A map where a list is expected makes the handler throw, and the error array's details
        // name ClassCastException.
        JSONArray thrown = (JSONArray) json.decode(ask(platform, json.encodeCall(overlays, Map.of())));
        assertEquals("error", thrown.get(0));
        assertTrue(thrown.getString(2).contains("ClassCastException"));
        // An unknown method gets a null reply on each of the three channels.
        for (String channel : new String[]{platform, "flutter/textinput", "flutter/localization"}) {
            assertNull(ask(channel, json.encodeCall("No.such", null)));
        }
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "p.Translate";
        info.nonLocalizedLabel = "Translate";
        // Registers one PROCESS_TEXT activity with Robolectric so the query has an entry to list;
        // the result maps activity name to label.
        shadowOf(packageManager).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        new PlatformChannelAdapter(messenger, packageManager);
        assertEquals(Map.of("p.Translate", "Translate"),
                ok(ask("flutter/processtext", standard.encodeCall("ProcessText.queryTextActions", null))));
    }

    @Test public void keyboardState() {
        a0.Dispatcher bus = new a0.Dispatcher(0, null);
        PlatformChannelAdapter keyboard = new PlatformChannelAdapter(bus);
        new CallChannel(messenger, "keys", standard).setHandler(keyboard);
        // With no router on the bus, method x answers with an empty map.
        assertEquals(Map.of(), ok(ask("keys", standard.encodeCall("x", null))));
        t5.EmbedderKeyResponder first = new t5.EmbedderKeyResponder();
        first.pressedKeys.put(1L, 2L);
        // The state is read from the responders the router holds, here the first responder's
        // pressed keys.
        bus.target = new o.KeyboardRouter(new t5.KeyResponder[]{first});
        assertEquals(Map.of(1L, 2L), ok(ask("keys", standard.encodeCall("getKeyboardState", null))));
        // The adapter keeps a read-only live view: a key added after the call shows up as a second
        // entry, and clear is refused.
        first.pressedKeys.put(3L, 4L);
        assertEquals(2, ((Map) keyboard.delegate).size());
        assertThrows(UnsupportedOperationException.class, ((Map) keyboard.delegate)::clear);
        // Any other method gets a null reply.
        assertNull(ask("keys", standard.encodeCall("other", null)));
    }

    @Test public void settingsReply() {
        androidx.lifecycle.c1_2 holder = new androidx.lifecycle.c1_2(22, false);
        d6.ConfigEntry done = new d6.ConfigEntry();
        d6.ConfigEntry next = new d6.ConfigEntry();
        // The queue starts as done then next; replying for done must remove it and leave only
        // next.
        holder.g = new ConcurrentLinkedQueue<>(List.of(done, next));
        new PlatformChannelAdapter(15, holder, done).reply(null);
        assertArrayEquals(new Object[]{next}, ((Collection) holder.g).toArray());
    }

    @Test public void callsAndEnvelopes() throws Exception {
        // Both codecs must round-trip a call: its method name and argument lookup by key, with a
        // missing key giving null.
        for (CallCodec codec : new CallCodec[]{json, standard}) {
            PlatformChannelAdapter call = codec.decodeCall(codec.encodeCall("m", Map.of("k", 1)));
            assertEquals(List.of("m", 1), Arrays.asList(call.delegate, call.lookupValue("k")));
            assertNull(call.lookupValue("x"));
        }
        // JSON success is a one-element array, and a JSON error is the array code, message,
        // details.
        assertEquals("[7]", json.decode(json.encodeSuccess(7)).toString());
        assertEquals("[\"c\",\"m\",null]", json.decode(json.encodeError("c", "m", null)).toString());
        assertEquals("ok", ok(standard.encodeSuccess("ok")));
        // The standard error envelope starts with byte 1, and code, message and details are then
        // decoded one after another from the same buffer.
        ByteBuffer envelope = standard.encodeError("c", "m", 3L);
        assertEquals(1, envelope.get());
        assertEquals(List.of("c", "m", 3L), List.of(standard.decode(envelope), standard.decode(envelope), standard.decode(envelope)));
    }

    @Test public void standardFormat() {
        // Pins the exact standard encoding of a list and a double, so any change to the wire
        // format fails here.
        assertArrayEquals(new byte[]{12, 2, 3, 1, 0, 0, 0, 7, 1, 'a'}, standard.encode(List.of(1, "a")).array());
        assertArrayEquals(new byte[]{6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -8, 63}, standard.encode(1.5).array());
        // HashMap allows a null value and mixed key types; a 300-character non-ASCII string and
        // Long.MIN_VALUE must also round-trip.
        Map all = new HashMap();
        all.put("n", null);
        all.put(true, false);
        all.put(-5, Long.MIN_VALUE);
        all.put(2.5, List.of("é".repeat(300)));
        assertEquals(all, standard.decode(standard.encode(all)));
        // Byte arrays come back as byte arrays, with negative bytes kept.
        assertArrayEquals(new byte[]{1, -1}, (byte[]) standard.decode(standard.encode(new byte[]{1, -1})));
    }

    @Test public void jsonHelpers() throws Exception {
        // Overlay names become enum constants in input order, duplicates kept; an unknown name
        // raises NoSuchFieldException.
        assertEquals(List.of(SystemUiOverlay.BOTTOM_OVERLAYS, SystemUiOverlay.TOP_OVERLAYS, SystemUiOverlay.BOTTOM_OVERLAYS),
                parseOverlays(null, new JSONArray("['SystemUiOverlay.bottom','SystemUiOverlay.top','SystemUiOverlay.bottom']")));
        assertThrows(NoSuchFieldException.class, () -> parseOverlays(null, new JSONArray("['x']")));
        // The lenient org.json parser accepts unquoted keys and single quotes; an explicit null
        // and an absent key both leave a field null.
        k.SystemUiStyle style = parseSystemUiStyle(null, new JSONObject("{statusBarColor:5,"
                + "statusBarIconBrightness:'Brightness.dark',systemNavigationBarColor:null,systemNavigationBarContrastEnforced:true}"));
        assertEquals(Arrays.asList(5, d6.IconBrightness.DARK, null, null, true), Arrays.asList(style.statusBarColor,
                style.statusBarIconBrightness, style.systemNavigationBarColor, style.systemStatusBarContrastEnforced,
                style.systemNavigationBarContrastEnforced));
        // A number where a brightness name is expected raises NoSuchFieldException.
        assertThrows(NoSuchFieldException.class,
                () -> parseSystemUiStyle(null, new JSONObject("{statusBarIconBrightness:1}")));
        // Edit state maps the text plus the four positions, with -1 for no composing range.
        assertEquals(Map.of("text", "hi", "selectionBase", 2, "selectionExtent", 2, "composingBase", -1,
                "composingExtent", -1), buildEditState("hi", 2, 2, -1, -1));
    }
}
