package flows;

/** A cold flow built from a block, with its context, buffer capacity (-2: default) and overflow policy. */
public final class BlockFlow {
    public final dataflow.ObserveBlock block;
    public final coroutines.EmptyContext context;
    public final int capacity;
    public final channel.Overflow overflow;

    public BlockFlow(dataflow.ObserveBlock block, coroutines.EmptyContext context, int capacity,
            channel.Overflow overflow) {
        this.block = block;
        this.context = context;
        this.capacity = capacity;
        this.overflow = overflow;
    }
}
