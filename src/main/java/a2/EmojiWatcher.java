// The text watcher attached to an emoji EditText: covers each emoji typed into it with an emoji span.
package a2;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

public class EmojiWatcher implements TextWatcher {
    /** The last kind-23 StateHolder built: the emoji metadata every field uses; null before any is loaded. */
    public static volatile app.compat.StateHolder metadata;
    public final EditText field;

    public EmojiWatcher(EditText field) {
        this.field = field;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override public void afterTextChanged(Editable s) { }

    /**
     * From each inserted position, follows the trie by code points; the longest path that ends at an
     * entry gets one span, unless its range already has one. A position that starts no entry is left.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        app.compat.StateHolder loaded = metadata;
        if (loaded == null || !(s instanceof Spannable)) {
            return;
        }
        Spannable text = (Spannable) s;
        int position = start;
        while (position < start + count) {
            emoji.TrieNode node = (emoji.TrieNode) loaded.extra;
            emoji.EmojiEntry entry = null;
            int end = position + Character.charCount(Character.codePointAt(text, position));
            for (int at = position; at < text.length(); ) {
                int codepoint = Character.codePointAt(text, at);
                node = node.children.get(codepoint);
                if (node == null) {
                    break;
                }
                at += Character.charCount(codepoint);
                if (node.entry != null) {
                    entry = node.entry;
                    end = at;
                }
            }
            if (entry != null && text.getSpans(position, end, emoji.EmojiSpan.class).length == 0) {
                text.setSpan(new emoji.EmojiSpan(entry), position, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            position = end;
        }
    }
}
