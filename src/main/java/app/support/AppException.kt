/*
 * Exception type constructed from a message alone, from a message and an integer, or from a
 * message with a SecurityException as its cause.
 */
package app.support

import java.util.Locale

class AppException : Exception {
    constructor(message: String?) : super(message) {
        message?.lowercase(Locale.US)
    }

    constructor(message: String, kind: Int) : super(message)

    constructor(message: String?, cause: SecurityException?) : super(message, cause)
}
