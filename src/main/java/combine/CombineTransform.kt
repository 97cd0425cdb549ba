package combine

import kotlinx.coroutines.flow.FlowCollector

/**
 * combine's transform: emits the latest values of all the combined flows, as a list in the flows'
 * order. owner and kind tell which combine built it.
 */
class CombineTransform(
    @JvmField val owner: Any?,
    @JvmField val kind: Int,
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) {
        collector.emit(values.toList())
    }
}
