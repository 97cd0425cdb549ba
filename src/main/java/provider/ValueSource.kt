package provider

/** Provides a value on request. */
fun interface ValueSource {
    fun provide(): Any?
}
