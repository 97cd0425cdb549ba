package producers

/** Produces a task's result. */
fun interface ResultProducer {
    fun produce(): Any?
}
