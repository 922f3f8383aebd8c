package y;

/** The key that a tag-1 adapter is bound to; the adapter only keeps it. */
public final class EntryKey {
}
