/*
 * Adapts a Kotlin sequence to a Java Supplier that hands out a Stream over it.
 */
package stream.sequence

import java.util.function.Supplier
import kotlin.streams.asStream
import kotlin.sequences.Sequence

/**
 * 序列转供应者
 */
class SequenceSupplier<T>(@JvmField val sequence: Sequence<T>) : Supplier<Any> {

    override fun get(): Any {

        return sequence.asStream()
    }
}
