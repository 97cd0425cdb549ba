package com.lorroren.dslayer.util.lang

/** The ids as one comma-separated value, e.g. ["3", "7"] gives "3,7". */
fun List<String>.joinIds(): String = joinToString(",")

/** The values as one comma-separated value, e.g. ["1", "4"] gives "1,4". */
fun List<String>.joinToCsv(): String = joinToString(",")

/** Runs [block] on this and returns this. */
inline fun <T> T.applyBlock(block: T.() -> Unit): T {
    block()
    return this
}

/** Runs [block] with [receiver] as its receiver. */
inline fun <T> executeWith(receiver: T, block: T.() -> Unit) {
    receiver.block()
}
