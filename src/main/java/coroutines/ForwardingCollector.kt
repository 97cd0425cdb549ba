package coroutines

import kotlinx.coroutines.flow.FlowCollector

/** Passes every value on to collector unchanged; kind tells which flow built it. */
class ForwardingCollector(
    @JvmField val collector: FlowCollector<Any?>,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
    }
}
