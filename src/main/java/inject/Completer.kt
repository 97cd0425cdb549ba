package inject

/** Takes the value that completes a deferred provider. */
fun interface Completer {
    fun accept(value: DeferredValue)
}
