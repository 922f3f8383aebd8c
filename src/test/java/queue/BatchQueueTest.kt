// The batching queue of a kind-0 SecureTask.
package queue

import app.plugin.secure.SecureTask
import common.BatchConsumer
import common.BatchItem
import common.UndeliveredHandler
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test

class BatchQueueTest {
    class Item(val name: String) : BatchItem {
        override fun toString() = name
    }

    /**
     * undelivered collects each list handed to the handler; batches records the size of every
     * batch the consumer saw.
     */
    val undelivered = ArrayList<Any?>()
    val batches = ArrayList<Int>()

    /** Takes two items from a batch of three, none otherwise. */
    val task = SecureTask(UndeliveredHandler { undelivered.add(it) }, BatchConsumer { batch ->
        batches.add(batch.count)
        // After two of three are taken, the leftover item is offered again as a batch of one,
        // which this consumer leaves in place.
        if (batch.count == 3) repeat(2) { batch.removeFirst() }
    })

    @Test
    fun collectRepeatsPartialTakesAndHandsOnRestWhenCancelled() = runBlocking {
        // isActive enqueues the item here; once the queue is closed it returns false.
        listOf("a", "b", "c").forEach { task.isActive(Item(it)) }
        val job = launch { SecureTask.collect(task) }
        yield()
        // The batch of three is cut to one, the leftover c is offered alone and kept, and collect
        // then suspends waiting for more.
        assertEquals(listOf(3, 1), batches)
        task.isActive(Item("d"))
        yield()
        // Adding d makes the kept c and d a new batch of two, which is left untouched.
        assertEquals(listOf(3, 1, 2), batches)
        task.isActive(Item("e")) // taken by the waiting receive, which is cancelled before it resumes
        job.cancelAndJoin()
        // On cancellation the item taken by the cancelled receive is handed on on its own, then
        // the still-queued c and d together.
        assertEquals("[[e], [c, d]]", undelivered.toString())
    }

    @Test
    fun handleErrorClosesAndHandsOnQueuedItems() {
        listOf("a", "b").forEach { task.isActive(Item(it)) }
        // An error closes the queue and hands all queued items on as one list.
        task.handleError(IllegalStateException())
        assertEquals("[[a, b]]", undelivered.toString())
        assertFalse(task.isActive(Item("e")))
    }
}
