/*
 * Tests two roles of StateHolder in the Flutter view package. One builds a SpannableString for
 * accessibility from text, a whole-text locale, per-range string attributes and a URL; the other
 * resolves the engine library file and writes formatted log lines under the FlutterJNI tag only
 * once a TraceHandle is set.
 */
package io.flutter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.LocaleSpan;
import android.text.style.TtsSpan;
import android.text.style.URLSpan;

import app.compat.StateHolder;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityTextTest {
    @Test
    public void spansPerAttributeThenUrlAndLanguageOverWholeText() {
        // Null text gives a null spannable rather than an empty one.
        assertNull(new StateHolder(null, "en", null, null, 0).toSpannable());
        // The spell-out attribute covers "42" (chars 4 to 6) and the French locale covers
        // "bonjour" (7 to 14); the URL and en-US apply to the whole text.
        StateHolder holder = new StateHolder("say 42 bonjour", "en-US",
                Arrays.asList(new StringAttribute(4, 6, AttributeKind.SPELLOUT), new LocaleStringAttribute(7, 14, "fr")), "https://a.test", 0);
        SpannableString text = holder.toSpannable();

        // The spell-out attribute becomes a single verbatim TtsSpan limited to its own range.
        TtsSpan[] tts = text.getSpans(0, text.length(), TtsSpan.class);
        assertEquals(1, tts.length);
        assertEquals("android.type.verbatim", tts[0].getType());
        assertEquals(4, text.getSpanStart(tts[0]));
        assertEquals(6, text.getSpanEnd(tts[0]));
        URLSpan[] urls = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals("https://a.test", urls[0].getURL());
        // The URL span runs to the end of the text.
        assertEquals(text.length(), text.getSpanEnd(urls[0]));
        LocaleSpan[] locales = text.getSpans(0, text.length(), LocaleSpan.class);
        // The per-attribute locale comes back first and the whole-text en-US span second, starting
        // at 0.
        assertEquals(2, locales.length);
        assertEquals("fr", locales[0].getLocale().toLanguageTag());
        assertEquals(7, text.getSpanStart(locales[0]));
        assertEquals("en-US", locales[1].getLocale().toLanguageTag());
        assertEquals(0, text.getSpanStart(locales[1]));
    }

    @Test
    public void libraryFileAndLogHandedToEngineOnlyWithTraceHandle() {
        Context context = RuntimeEnvironment.getApplication();
        StateHolder holder = new StateHolder(22);
        // The library file is libflutter.so inside the app's private "lib" directory.
        assertEquals(new File(context.getDir("lib", 0), "libflutter.so"), holder.getLibraryFile(context));

        // Without a helper set, nothing reaches the log.
        holder.logFormatted("dropped %d", 1);
        assertTrue(ShadowLog.getLogsForTag("FlutterJNI").isEmpty());
        holder.helper = new support.TraceHandle();
        // Arguments are applied as format arguments, so "%.1f%%" with 12.5 logs "12.5%".
        holder.logFormatted("%.1f%%", 12.5);
        assertEquals("12.5%", ShadowLog.getLogsForTag("FlutterJNI").get(0).msg);
    }
}
