/*
 * Ordered from strictest to most lenient, with ordinals 0, 1 and 2.
 */
package app.verification

/** What a failed specification does: throw, log, or nothing. */
enum class VerificationMode {
    STRICT,
    LOG,
    QUIET,
}
