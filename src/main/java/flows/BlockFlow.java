package flows;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

/** A cold flow built from a block, with its context, buffer capacity and overflow policy. */
public final class BlockFlow {
    public final dataflow.ObserveBlock block;
    public final CoroutineContext context;
    public final int capacity;
    public final BufferOverflow overflow;

    public BlockFlow(dataflow.ObserveBlock block, CoroutineContext context, int capacity, BufferOverflow overflow) {
        this.block = block;
        this.context = context;
        this.capacity = capacity;
        this.overflow = overflow;
    }
}
