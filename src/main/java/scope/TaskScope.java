package scope;

/** The scope a kind-24 holder's flow is collected in; the holder only keeps it. */
public final class TaskScope {
}
