package y;

/** The registry that a tag-1 adapter is bound to; the adapter only keeps it. */
public final class EntryRegistry {
}
