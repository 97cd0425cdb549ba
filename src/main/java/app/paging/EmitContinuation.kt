@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.paging

import coroutines.ForwardingCollector

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation that resumes [ForwardingCollector.emit] after a suspension. */
class EmitContinuation(
    @JvmField val emitter: ForwardingCollector,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks this as a resumption, so emit can tell it apart from a fresh
        // call reusing this continuation.
        label = label or Int.MIN_VALUE
        // Re-enters the emitter with this continuation so it picks up its saved state.
        val emit = emitter::emit as Function2<Any?, Continuation<Any?>, Any?>
        return emit.invoke(null, this)
    }
}
