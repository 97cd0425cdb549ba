package app.channels

import kotlinx.coroutines.CompletableDeferred

/** A value sent through a channel with the deferred that the receiver completes once it is delivered. */
class AckedElement(@JvmField val element: Any?, @JvmField val ack: CompletableDeferred<Unit>)
