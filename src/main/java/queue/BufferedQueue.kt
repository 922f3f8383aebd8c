// A queue over a kotlinx.coroutines channel; a failed send or receive gives a FailedResult.
package queue

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

class BufferedQueue(capacity: Int, overflow: BufferOverflow, onUndelivered: ((Any?) -> Unit)?) {
    private val channel = Channel<Any?>(capacity, overflow, onUndelivered)

    /** Unit when the element was queued, else a FailedResult. */
    fun trySend(element: Any?): Any {
        val result = channel.trySend(element)
        return if (result.isSuccess) Unit else FailedResult(result.exceptionOrNull())
    }

    /** The next element without suspending, or a FailedResult when empty or closed and drained. */
    fun tryReceive(): Any? {
        val result = channel.tryReceive()
        return if (result.isSuccess) result.getOrNull() else FailedResult(result.exceptionOrNull())
    }

    suspend fun receive(): Any? = channel.receive()

    /** Closes (queued elements stay receivable), or cancels; true when this call closed it. */
    fun close(cause: Throwable?, cancel: Boolean): Boolean {
        if (!cancel) return channel.close(cause)
        val open = !channel.isClosedForSend
        channel.cancel(CancellationException(null, cause))
        return open
    }
}
