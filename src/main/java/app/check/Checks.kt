/*
 * Throws the same NullPointerException as Kotlin's !!, exposed as a static method for Java
 * callers.
 */
package app.check

object Checks {
    /** Throws NullPointerException for null, else returns the value. */
    @JvmStatic
    fun <T> checkNotNull(value: T?): T {
        if (value == null) {
            throw NullPointerException()
        }
        return value
    }
}
