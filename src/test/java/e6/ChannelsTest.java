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
    final EngineMessenger m = new EngineMessenger();
    final JsonCallCodec J = JsonCallCodec.INSTANCE;
    final StandardCallCodec S = StandardCallCodec.INSTANCE;

    ByteBuffer ask(String channel, ByteBuffer message) {
        ByteBuffer[] out = {ByteBuffer.allocate(1)};
        m.send(channel, message, b -> out[0] = b);
        return out[0];
    }

    Object ok(ByteBuffer b) {
        assertEquals(0, b.get());
        return S.decode(b);
    }

    @Test public void basicChannel() throws Exception {
        StateHolder ch = new StateHolder(m, "chat", S, null);
        Object[] got = {1, 1};
        m.setMessageHandler("chat", (msg, reply) -> {
            got[0] = reply;
            if (reply != null) reply.send(S.encode("echo " + S.decode(msg)));
        });
        ch.send("hi", r -> got[1] = r);
        assertEquals("echo hi", got[1]);
        ch.send("hi", null);
        assertNull(got[0]);
        ch.setMessageHandler((msg, reply) -> {
            if (msg.equals("bad")) throw new IllegalStateException("bad");
            reply.reply(List.of(msg, 2L));
        });
        assertEquals(List.of("x", 2L), S.decode(ask("chat", S.encode("x"))));
        assertNull(ask("chat", S.encode("bad")));
        ch.setMessageHandler(null);
        assertNull(ask("chat", S.encode("x")));
        StateHolder q = new StateHolder(m, "queued", J, new plugins.MultiHandle(1));
        CompletableFuture<Object> answer = new CompletableFuture<>();
        q.setMessageHandler((msg, reply) -> reply.reply(msg));
        q.send("x", r -> answer.complete(r + Thread.currentThread().getName()));
        assertEquals("xMultiHandle", answer.get(5, TimeUnit.SECONDS));
    }

    @Test public void methodChannels() throws Exception {
        for (int tag : new int[]{13, 16, 0}) new PlatformChannelAdapter(m, tag);
        String p = "flutter/platform", o = "SystemChrome.setEnabledSystemUIOverlays", st = "SystemChrome.setSystemUIOverlayStyle";
        assertEquals("[null]", J.decode(ask(p, J.encodeCall(o, List.of("SystemUiOverlay.top")))).toString());
        assertEquals("[null]", J.decode(ask(p, J.encodeCall(st, Map.of("statusBarColor", 1)))).toString());
        JSONArray bad = (JSONArray) J.decode(ask(p, J.encodeCall(st, Map.of("statusBarColor", "red"))));
        assertEquals("error", bad.get(0));
        assertTrue(bad.getString(1).contains("red"));
        JSONArray thrown = (JSONArray) J.decode(ask(p, J.encodeCall(o, Map.of())));
        assertEquals("error", thrown.get(0));
        assertTrue(thrown.getString(2).contains("ClassCastException"));
        for (String ch : new String[]{p, "flutter/textinput", "flutter/localization"}) {
            assertNull(ask(ch, J.encodeCall("No.such", null)));
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "p.Translate";
        info.nonLocalizedLabel = "Translate";
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        new PlatformChannelAdapter(m, pm);
        assertEquals(Map.of("p.Translate", "Translate"),
                ok(ask("flutter/processtext", S.encodeCall("ProcessText.queryTextActions", null))));
    }

    @Test public void keyboardState() {
        a0.Dispatcher bus = new a0.Dispatcher(0, null);
        PlatformChannelAdapter keyboard = new PlatformChannelAdapter(bus);
        new CallChannel(m, "keys", S).setHandler(keyboard);
        assertEquals(Map.of(), ok(ask("keys", S.encodeCall("x", null))));
        t5.EmbedderKeyResponder first = new t5.EmbedderKeyResponder();
        first.pressedKeys.put(1L, 2L);
        bus.target = new o.KeyboardRouter(new t5.KeyResponder[]{first});
        assertEquals(Map.of(1L, 2L), ok(ask("keys", S.encodeCall("getKeyboardState", null))));
        first.pressedKeys.put(3L, 4L);
        assertEquals(2, ((Map) keyboard.delegate).size());
        assertThrows(UnsupportedOperationException.class, ((Map) keyboard.delegate)::clear);
        assertNull(ask("keys", S.encodeCall("other", null)));
    }

    @Test public void settingsReply() {
        androidx.lifecycle.c1_2 holder = new androidx.lifecycle.c1_2(22, false);
        d6.ConfigEntry done = new d6.ConfigEntry(), next = new d6.ConfigEntry();
        holder.g = new ConcurrentLinkedQueue<>(List.of(done, next));
        new PlatformChannelAdapter(15, holder, done).reply(null);
        assertArrayEquals(new Object[]{next}, ((Collection) holder.g).toArray());
    }

    @Test public void callsAndEnvelopes() throws Exception {
        for (CallCodec c : new CallCodec[]{J, S}) {
            PlatformChannelAdapter call = c.decodeCall(c.encodeCall("m", Map.of("k", 1)));
            assertEquals(List.of("m", 1), Arrays.asList(call.delegate, call.lookupValue("k")));
            assertNull(call.lookupValue("x"));
        }
        assertEquals("[7]", J.decode(J.encodeSuccess(7)).toString());
        assertEquals("[\"c\",\"m\",null]", J.decode(J.encodeError("c", "m", null)).toString());
        assertEquals("ok", ok(S.encodeSuccess("ok")));
        ByteBuffer e = S.encodeError("c", "m", 3L);
        assertEquals(1, e.get());
        assertEquals(List.of("c", "m", 3L), List.of(S.decode(e), S.decode(e), S.decode(e)));
    }

    @Test public void standardFormat() {
        assertArrayEquals(new byte[]{12, 2, 3, 1, 0, 0, 0, 7, 1, 'a'}, S.encode(List.of(1, "a")).array());
        assertArrayEquals(new byte[]{6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -8, 63}, S.encode(1.5).array());
        Map all = new HashMap();
        all.put("n", null);
        all.put(true, false);
        all.put(-5, Long.MIN_VALUE);
        all.put(2.5, List.of("é".repeat(300)));
        assertEquals(all, S.decode(S.encode(all)));
        assertArrayEquals(new byte[]{1, -1}, (byte[]) S.decode(S.encode(new byte[]{1, -1})));
    }

    @Test public void jsonHelpers() throws Exception {
        assertEquals(List.of(SystemUiOverlay.BOTTOM_OVERLAYS, SystemUiOverlay.TOP_OVERLAYS, SystemUiOverlay.BOTTOM_OVERLAYS),
                parseOverlays(null, new JSONArray("['SystemUiOverlay.bottom','SystemUiOverlay.top','SystemUiOverlay.bottom']")));
        assertThrows(NoSuchFieldException.class, () -> parseOverlays(null, new JSONArray("['x']")));
        k.SystemUiStyle s = parseSystemUiStyle(null, new JSONObject("{statusBarColor:5,"
                + "statusBarIconBrightness:'Brightness.dark',systemNavigationBarColor:null,systemNavigationBarContrastEnforced:true}"));
        assertEquals(Arrays.asList(5, d6.IconBrightness.DARK, null, null, true), Arrays.asList(s.statusBarColor,
                s.statusBarIconBrightness, s.systemNavigationBarColor, s.systemStatusBarContrastEnforced,
                s.systemNavigationBarContrastEnforced));
        assertThrows(NoSuchFieldException.class,
                () -> parseSystemUiStyle(null, new JSONObject("{statusBarIconBrightness:1}")));
        assertEquals(Map.of("text", "hi", "selectionBase", 2, "selectionExtent", 2, "composingBase", -1,
                "composingExtent", -1), buildEditState("hi", 2, 2, -1, -1));
    }
}
