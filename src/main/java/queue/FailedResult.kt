// The result of a send or receive that failed; cause is set when the queue was closed with one.
package queue

open class FailedResult(val cause: Throwable?)
