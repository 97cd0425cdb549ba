/*
 * Prefixes names: tag("Uploader") returns "TRuntime.Uploader".
 */
package transport

object LogTags {
    /** The log tag for a transport runtime part. */
    @JvmStatic
    fun tag(name: String): String = "TRuntime.$name"
}
