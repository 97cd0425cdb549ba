/*
 * accept suspends, so the consumer may wait while it fills the target.
 */
package app.events

import app.workdb.ArrayTarget

/** Takes the combined flows' latest values into target. */
fun interface FlowArrayConsumer {
    suspend fun accept(target: ArrayTarget, container: FlowArrayContainer)
}
