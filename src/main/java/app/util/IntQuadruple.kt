package app.util

/** Four optional ints. */
data class IntQuadruple(val first: Int?, val second: Int?, val third: Int?, val fourth: Int?)
