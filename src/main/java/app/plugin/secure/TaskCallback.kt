// The undelivered-element callback of a kind-0 SecureTask's queue (Kotlin, as it reads SecureTask.owner).
package app.plugin.secure

import functions.Callback

class TaskCallback(val kind: Int, val owner: SecureTask) : (Any?) -> Unit {
    /** Passes the element, as a one-item list, to the owner's undelivered-items Callback. */
    override fun invoke(element: Any?) {
        (owner.owner as Callback).accept(listOf(element))
    }
}
