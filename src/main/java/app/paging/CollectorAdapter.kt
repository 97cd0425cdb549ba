/*
 * Implements a family of FlowCollector adapters in one class. The kind field picks how each
 * emitted value is transformed, filtered or consumed. The collector field is either the downstream
 * FlowCollector or an object whose method is called directly, and the source field supplies
 * captured state. Kinds 0 and 1 convert a PagingStream to a SharedPagingStream and back, kinds 4
 * and 5 produce and filter viewport hints, and kinds 3 and 8 end the chain with a method call
 * instead of an emit. Each emit suspends until the downstream emit returns, so back-pressure
 * passes straight through.
 */
package app.paging

import androidx.paging.LoadType
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import app.channels.AckedElement
import app.channels.ProducerFlow
import app.events.FlowArrayConsumer
import app.events.FlowArrayContainer
import app.foldable.FoldingFeatureSource
import androidx.datastore.preferences.core.Preferences
import app.settings.SettingKeys
import app.settings.SettingValue
import app.settings.SettingsRepository
import app.workdb.ArrayTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shared collector; [kind] selects how an emitted value is mapped before it is
 * passed on to [collector], with [source] holding the captured state.
 */
class CollectorAdapter(
    @JvmField val kind: Int,
    @JvmField val collector: Any?,
    @JvmField val source: Any?,
) : FlowCollector<Any?> {

    /**
     * Builds the kind 6 adapter, which unwraps acknowledged elements coming from the producer.
     */
    constructor(producer: ProducerFlow, collector: FlowCollector<*>) : this(6, collector, producer)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The shared stream uses the scope captured by the CapturingLambda in source.
            0 -> {
                val downstream = collector as FlowCollector<Any?>
                val data = value as PagingStream
                downstream.emit(
                    SharedPagingStream(
                        (source as CapturingLambda).captured as CoroutineScope,
                        data
                    )
                )
            }
            // Rebuilds a plain PagingStream from the shared cache's downstream flow and the
            // parent's receiver.
            1 -> {
                val downstream = collector as FlowCollector<Any?>
                val shared = value as SharedPagingStream
                downstream.emit(
                    PagingStream(
                        shared.cache.downstream as Flow<*>,
                        shared.parent.receiver
                    )
                )
            }
            2 -> {
                val downstream = collector as FlowCollector<Any?>
                // Only non-null second values are passed on.
                val second = (value as Pair<*, *>).second
                if (second != null) {
                    downstream.emit(second)
                }
            }
            // Kind 3 emits nothing. Each hint triggers a load of the LoadType held in source.
            3 -> (collector as FetcherSnapshot).load(
                source as LoadType,
                value as GenerationalHint
            )
            // The generation id is read from source on every emit, so a change of generation shows
            // up from the next hint onward.
            4 -> {
                val downstream = collector as FlowCollector<Any?>
                val hint = value as ViewportHint
                downstream.emit(
                    GenerationalHint(
                        (source as HintGeneration).generationId,
                        hint
                    )
                )
            }
            5 -> {
                val downstream = collector as FlowCollector<Any?>
                val hint = value as ViewportHint
                // Negative counts mean the hint lies beyond the loaded items. With a prefetch
                // distance of 3, itemsBefore -5 passes because 5 > 3, while a hint with
                // itemsBefore -2 and itemsAfter 4 is dropped.
                val prefetchDistance =
                    ((source as CapturingLambda).captured as SnapshotState).snapshot.config.prefetchDistance
                // Hints are forwarded only once they reach past the prefetch distance.
                if (hint.itemsBefore * -1 > prefetchDistance || hint.itemsAfter * -1 > prefetchDistance) {
                    downstream.emit(value)
                }
            }
            6 -> {
                val downstream = collector as FlowCollector<Any?>
                val element = value as AckedElement
                // If this downstream emit throws, the ack below is never completed.
                downstream.emit(element.element)
                // Acknowledges the element after it has been delivered.
                element.ack.complete(Unit)
            }
            7 -> {
                val downstream = collector as FlowCollector<Any?>
                val layoutInfo = value as WindowLayoutInfo
                source as FoldingFeatureSource
                // Only the first FoldingFeature in layoutInfo.displayFeatures is emitted; a value with none produces no
                // emission.
                val feature = layoutInfo.displayFeatures.firstOrNull { it is FoldingFeature } as? FoldingFeature
                if (feature != null) {
                    downstream.emit(feature)
                }
            }
            // Kind 8 also ends the chain: the consumer receives the container together with the
            // target from source.
            8 -> (collector as FlowArrayConsumer).accept(
                source as ArrayTarget,
                value as FlowArrayContainer
            )
            else -> {
                // The default kind maps each Preferences snapshot to a SettingValue holding the
                // string stored under SettingKeys.valueKey. That value is null while the key is
                // unset.
                val downstream = collector as FlowCollector<Any?>
                val prefs = value as Preferences
                source as SettingsRepository
                downstream.emit(SettingValue(prefs.get(SettingKeys.valueKey) as String?))
            }
        }
    }
}
