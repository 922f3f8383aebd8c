// Creates queues over a coroutine channel (in Kotlin, as it builds the Kotlin BufferedQueue).
package app.compat

import kotlinx.coroutines.channels.BufferOverflow
import queue.BufferedQueue

object QueueFactory {
    /** Bit 2 of defaults marks overflow as unset, meaning SUSPEND; capacity Int.MAX_VALUE is unlimited. */
    @JvmStatic
    fun create(capacity: Int, overflow: BufferOverflow?, onUndelivered: ((Any?) -> Unit)?, defaults: Int) =
        BufferedQueue(capacity, if (defaults and 2 != 0) BufferOverflow.SUSPEND else overflow!!, onUndelivered)
}
