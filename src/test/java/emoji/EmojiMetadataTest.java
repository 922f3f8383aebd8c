// Emoji jobs: metadata into store and trie (StateHolder kind 23); EditText setup (PCA type 2).
package emoji;

import static org.junit.Assert.*;

import android.text.Editable;
import android.widget.*;
import a2.EditableFactoryImpl;
import app.compat.StateHolder;
import app.platform.PlatformChannelAdapter;
import emojimetadata.MetadataList;
import java.lang.reflect.Field;
import java.nio.*;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiMetadataTest {
    /** Entries are {id, code points...}. */
    static MetadataList metadata(int[]... entries) {
        // Writes a little-endian buffer at fixed offsets: header values, the entry count at 20,
        // one relative-offset slot per entry from 24, and entry tables from 120.
        ByteBuffer b = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0, 12).putShort(4, (short) 8).putShort(10, (short) 4).putInt(12, 8).putInt(16, 4);
        b.putInt(20, entries.length).putShort(100, (short) 18).putShort(104, (short) 4).putShort(116, (short) 8);
        int p = 120;
        for (int i = 0; i < entries.length; i++) {
            int[] e = entries[i];
            // Each slot at 24+4*i holds the distance from itself to its entry, so the first slot
            // holds 120-24 = 96.
            b.putInt(24 + 4 * i, p - 24 - 4 * i).putInt(p, p - 100).putInt(p + 4, e[0]);
            b.putInt(p + 8, 4).putInt(p + 12, e.length - 1);
            for (int j = 1; j < e.length; j++) b.putInt(p + 12 + 4 * j, e[j]);
            // An entry takes 16 bytes plus 4 per int, so a two-int entry {id, cp} moves p from 120
            // to 144.
            p += 16 + 4 * e.length;
        }
        return new MetadataList(b);
    }

    @Test
    public void loadsStoreAndTrieOrRefuses() {
        // Entry 1's sequence 0x1F44D 0x1F3FB extends entry 0's single 0x1F44D, so the trie nests
        // it under entry 0's node.
        StateHolder h = new StateHolder(null,
                metadata(new int[] {0x1F44D, 0x1F44D}, new int[] {0x263A, 0x1F44D, 0x1F3FB}));
        // The store holds each id in UTF-16, 0x1F44D as a surrogate pair and 0x263A as one char,
        // then a trailing 0.
        assertArrayEquals("\uD83D\uDC4D\u263A\0".toCharArray(), (char[]) h.store);
        // Trie children are keyed by code point, and index is the entry's position in the metadata
        // list.
        TrieNode first = ((TrieNode) h.extra).children.get(0x1F44D);
        assertEquals(0, first.entry.index);
        assertEquals(1, first.children.get(0x1F3FB).entry.index);
        // An entry must have code points.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new StateHolder(null, metadata(new int[] {0x263A})));
        assertEquals("invalid metadata codepoint length", e.getMessage());
    }

    @Test
    public void fieldsShareFactoryAndGetWatcher() throws Exception {
        // Clears the shared factory so the check below sees the one the adapters install.
        EditableFactoryImpl.instance = null;
        EditText one = new EditText(RuntimeEnvironment.getApplication()), two = new EditText(one.getContext());
        PlatformChannelAdapter adapter = new PlatformChannelAdapter(one);
        new PlatformChannelAdapter(two);
        // Both fields hold the same factory instance, read by reflection because TextView keeps it
        // in a private field.
        assertSame(EditableFactoryImpl.instance, field(one, "mEditableFactory"));
        assertSame(EditableFactoryImpl.instance, field(two, "mEditableFactory"));
        // The adapter's state is the watcher registered among the field's listeners.
        assertTrue(((List<?>) field(one, "mListeners")).contains(adapter.state));
    }

    @Test
    public void typedEmojiGetsOneSpanForLongestEntry() {
        // The holder is not kept; constructing it is what gives the field below its metadata.
        new StateHolder(null, metadata(new int[] {0x1F44D, 0x1F44D}, new int[] {0x263A, 0x1F44D, 0x1F3FB}));
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        new PlatformChannelAdapter(field);
        // The two surrogate pairs occupy chars 3 to 6, and the longest matching entry is entry 1,
        // so one span covers 3 to 7.
        field.append("ok \uD83D\uDC4D\uD83C\uDFFB!");
        Editable text = field.getText();
        EmojiSpan[] spans = text.getSpans(0, text.length(), EmojiSpan.class);
        assertEquals(1, spans.length);
        assertEquals(List.of(3, 7, 1), List.of(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0]), spans[0].entry.index));
    }

    /**
     * Reads a private TextView field by its framework name through reflection.
     */
    static Object field(TextView view, String name) throws Exception {
        Field field = TextView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }
}
