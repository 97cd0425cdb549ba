/*
 * Packs several unrelated one-argument actions into one Function1. The kind field picks the
 * action, and the first and second fields hold its captured values, which the chosen branch casts
 * to the types it expects. invoke is the only entry point: it handles kinds 0 and 1 itself, sends
 * kinds 2 and 3 to runOnDatabase and sends kind 4 and above to onDialog, and each of those
 * switches on kind again. If kind and the captured values do not match, the first cast throws a
 * ClassCastException.
 */
package app.paging

import android.widget.EditText
import androidx.paging.LoadType
import androidx.paging.PagingState
import app.db.Database
import app.dialog.InputDialog
import app.futures.FutureCompleter
import app.schema.SchemaCallback
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** Shared one-argument lambda; [kind] selects the action that is run. */
class ActionLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Kind 2 runs first as SQL with second as its bind arguments. Every other kind, which from
     * invoke means 3, hands the database to the SchemaCallback in first. Both branches return
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    fun runOnDatabase(db: Database): Any? {
        when (kind) {
            2 -> {
                db.execSql(first as String, second as Array<Any?>)
                return null
            }
            else -> {
                (first as SchemaCallback).onSchemaChanged(db)
                return null
            }
        }
    }

    /**
     * Kind 4 passes the dialog stored in first, not the argument, to the two-argument callback in
     * second, together with that dialog's input text or an empty string when the text is null.
     * Other kinds move the cursor of the EditText in first to the end of second; a five-character
     * text puts the selection at 5.
     */
    @Suppress("UNCHECKED_CAST")
    fun onDialog(dialog: InputDialog) {
        when (kind) {
            4 -> {
                val callback = second as Function2<Any?, Any?, Any?>
                val target = first as InputDialog
                val text: Any? = target.getInputField().text
                callback.invoke(target, text ?: "")
            }
            else -> (first as EditText).setSelection((second as CharSequence).length)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 0 queues a paging load request on the AccessorState and returns true only when
            // the request was queued as runnable. If a request for the same LoadType is already
            // pending, nothing is added and false is returned.
            0 -> {
                val state = p1 as AccessorState
                val loadType = first as LoadType
                val pagingState = second as PagingState<*, *>
                val pending = state.pendingRequests
                val existing = pending.firstOrNull { it.loadType == loadType }
                var added = false
                if (existing == null) {
                    val blockState = state.blockStates[loadType.ordinal]
                    if (blockState == BlockState.REQUIRES_REFRESH && loadType != LoadType.REFRESH) {
                        // Queued until a refresh unblocks it; not reported as added.
                        pending.addLast(PendingRequest(loadType, pagingState))
                    } else if (blockState == BlockState.UNBLOCKED || loadType == LoadType.REFRESH) {
                        // Reached when the type is unblocked, and always for REFRESH. REFRESH
                        // clears errors[0], which is the REFRESH slot because REFRESH is the first
                        // LoadType, so an earlier refresh error never holds back a new refresh.
                        // For example, APPEND with no stored error is queued and returns true,
                        // while APPEND with a stored error adds nothing and returns false.
                        val errors = state.errors
                        if (loadType == LoadType.REFRESH) {
                            errors[0] = null
                        }
                        if (errors[loadType.ordinal] == null) {
                            pending.addLast(PendingRequest(loadType, pagingState))
                            added = true
                        }
                    }
                }
                return added
            }
            // Kind 1 copies the outcome of a finished Deferred into the FutureCompleter in first.
            // p1 is the failure cause, or null on success.
            1 -> {
                val error = p1 as Throwable?
                if (error != null) {
                    // Cancellation cancels the future, interrupting it if it is running, instead
                    // of failing it with the exception.
                    if (error is CancellationException) {
                        val completer = first as FutureCompleter
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            // The completer's links are cleared only when the delegate accepted
                            // this outcome. If the delegate was already completed, they stay in
                            // place; the same holds for the two branches below.
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        val completer = first as FutureCompleter
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.setException(error)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    }
                } else {
                    val completer = first as FutureCompleter
                    // getCompleted can be called here because a null cause means the Deferred in
                    // second finished normally.
                    val completed = (second as Deferred<*>).getCompleted()
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.set(completed)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                }
                return Unit
            }
            // Kinds 2 and 3 differ only inside runOnDatabase.
            2 -> return runOnDatabase(p1 as Database)
            3 -> return runOnDatabase(p1 as Database)
            4 -> {
                onDialog(p1 as InputDialog)
                return Unit
            }
            else -> {
                onDialog(p1 as InputDialog)
                return Unit
            }
        }
    }
}
