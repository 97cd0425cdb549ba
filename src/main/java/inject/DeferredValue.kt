package inject

/** A value provided later: get() gives it once it is there. */
fun interface DeferredValue {
    fun get(): Any?
}
