// A node of the emoji trie: children by code point, and the entry whose sequence ends here.
package emoji;

import java.util.HashMap;

public class TrieNode {
    public final HashMap<Integer, TrieNode> children;
    public EmojiEntry entry;

    public TrieNode(int capacity) {
        children = new HashMap<>(capacity);
    }

    /** Stores entry under its code points start..end (inclusive), creating the nodes on the way. */
    public void put(EmojiEntry entry, int start, int end) {
        TrieNode child = children.computeIfAbsent(entry.codepointAt(start), key -> new TrieNode(1));
        if (start < end) {
            child.put(entry, start + 1, end);
        } else {
            child.entry = entry;
        }
    }
}
