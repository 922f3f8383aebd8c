package dataflow;

/** The body of a kind-24 holder's flow: it keeps the holder it observes through, and its tag. */
public final class ObserveBlock {
    public final Object owner;
    public final Object continuation;
    public final int tag;

    public ObserveBlock(Object owner, Object continuation, int tag) {
        this.owner = owner;
        this.continuation = continuation;
        this.tag = tag;
    }
}
