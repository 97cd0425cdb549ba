/*
 * A suspend lambda body that sends the owner's current index to the owner's channel with offer.
 * offer does not suspend, and its boolean result is ignored. create builds a fresh instance for
 * each call, and invoke runs that instance's body straight away.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "DEPRECATION", "DEPRECATION_ERROR", "EXPOSED_SUPER_CLASS")

package app.paging

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Offers the owner's current index to its channel. */
class OfferLambda(
    @JvmField val owner: IndexSender,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return OfferLambda(owner, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as OfferLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failure passed in is rethrown here, before anything is offered.
        result.getOrThrow()
        val owner = owner
        owner.channel.offer(owner.index)
        return Unit
    }
}
