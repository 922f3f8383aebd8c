// One emoji of the metadata: item index of the list a kind-23 StateHolder keeps in value.
package emoji;

import flatbuffers.MetadataItem;

public class EmojiEntry {
    public final app.compat.StateHolder repo;
    public final int index;

    public EmojiEntry(app.compat.StateHolder repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    public MetadataItem table() {
        MetadataItem list = (MetadataItem) repo.value;
        int element = list.vector(6) + 4 + 4 * index;
        return new MetadataItem(list.buffer, element + list.buffer.getInt(element));
    }

    /** Code point i of the item's code point vector (field 16). */
    public int codepointAt(int i) {
        MetadataItem item = table();
        return item.buffer.getInt(item.vector(16) + 4 + 4 * i);
    }
}
