/*
 * A sink for diagnostics with two calls; message may be null, but tag may not.
 */
package analytics

/**
 * Where the app reports log lines and caught exceptions (implemented by AnalyticsUtil, reached
 * through Context.analyticsHook).
 */
interface AnalyticsHook {

    fun log(tag: String, message: String?)

    fun logException(throwable: Throwable)
}
