package providers

/**
 * A set of providers: providers collects them until the values are first read, after which values
 * holds what each gave.
 */
class MultiProvider {
    @JvmField
    val providers: MutableSet<Any?> = LinkedHashSet()

    @Volatile
    @JvmField
    var values: MutableSet<Any?>? = null
}
