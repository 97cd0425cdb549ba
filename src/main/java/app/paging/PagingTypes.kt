/*
 * Plain holders and contracts for a paging pipeline. PagingStream pairs the page events with the
 * receiver of UI hints, and SharedPagingStream multicasts those events. Fetcher snapshots load for
 * hints tagged with their generation. AccessorState keeps a remote mediator's queue and the status
 * of each load type, indexed by LoadType ordinal.
 */
package app.paging

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

// Paging's internal pieces that the merged paging code in this package uses. The public ones
// (LoadType, LoadState, PagingConfig, PagingState, CombinedLoadStates) come from androidx.paging.

/** A stream of page events and the receiver that takes the UI's hints for it. */
class PagingStream(@JvmField val flow: Flow<*>, @JvmField val receiver: Any?)

/**
 * parent's page events shared in scope: cache.downstream replays the latest event to every new
 * collector, so collecting again does not load the pages again.
 */
class SharedPagingStream(@JvmField val scope: CoroutineScope, @JvmField val parent: PagingStream) {
    @JvmField
    val cache = Cache()

    inner class Cache {
        // Starts collecting parent.flow on the first subscriber and keeps running in scope until
        // the scope is cancelled, even after every subscriber leaves; a replay of 1 hands late
        // collectors only the newest event.
        @JvmField
        val downstream: Flow<Any?> = parent.flow.shareIn(scope, SharingStarted.Lazily, 1)
    }
}

/** A lambda's captured value. */
interface CapturingLambda {
    val captured: Any?
}

/** One generation of a paged source: its config, and loads of a type for a hint. */
interface FetcherSnapshot {
    val config: PagingConfig

    suspend fun load(loadType: LoadType, hint: GenerationalHint)
}

/** The state that holds the current snapshot. */
class SnapshotState(@JvmField val snapshot: FetcherSnapshot)

/** The generation of a paged source that hints are for. */
interface HintGeneration {
    val generationId: Int
}

/** How far the UI is from the first and last loaded items; negative counts reach past them. */
open class ViewportHint(@JvmField val itemsBefore: Int, @JvmField val itemsAfter: Int)

/** A viewport hint tagged with the generation it was made for. */
data class GenerationalHint(val generationId: Int, val hint: ViewportHint)

/** Whether loads of one type may run: after a refresh is required, only a refresh unblocks them. */
enum class BlockState {
    /**
     * The starting state of every load type in AccessorState.
     */
    UNBLOCKED,
    COMPLETED,
    REQUIRES_REFRESH,
}

/** A load request waiting its turn. */
class PendingRequest(@JvmField val loadType: LoadType, @JvmField val pagingState: PagingState<*, *>)

/**
 * A remote mediator's request queue: the pending requests, and per load type (by ordinal) its
 * block state and last error.
 */
class AccessorState {
    /**
     * This is Kotlin's ArrayDeque, which does no locking of its own.
     */
    @JvmField
    val pendingRequests: ArrayDeque<PendingRequest> = ArrayDeque()

    /**
     * Sized from LoadType.values(), so there is one slot each for REFRESH, PREPEND and APPEND;
     * index it by ordinal, so APPEND is 2.
     */
    @JvmField
    val blockStates: Array<BlockState> = Array(LoadType.values().size) { BlockState.UNBLOCKED }

    /**
     * A null entry means no error is recorded for that load type.
     */
    @JvmField
    val errors: Array<Throwable?> = arrayOfNulls(LoadType.values().size)
}

/** A page event that inserts pages, with the placeholders before and after them and the load states. */
class PageInsertEvent(
    @JvmField val loadType: LoadType,
    @JvmField val pages: List<Any>,
    @JvmField val placeholdersBefore: Int,
    @JvmField val placeholdersAfter: Int,
    @JvmField val combinedLoadStates: CombinedLoadStates,
)
