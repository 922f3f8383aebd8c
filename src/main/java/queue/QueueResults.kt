// Checks queue results.
package queue

object QueueResults {
    /** Returns the element, or throws when the result is a FailedResult. */
    @JvmStatic
    fun check(result: Any?): Any? {
        if (result is FailedResult) throw result.cause ?: IllegalStateException("Queue result failed")
        return result
    }
}
