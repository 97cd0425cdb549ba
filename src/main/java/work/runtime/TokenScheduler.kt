/*
 * Single-method interface, so a lambda can stop work by its token.
 */
package work.runtime

/** Stops running work by its token, with the reason it stopped. */
fun interface TokenScheduler {
    fun stopWork(token: WorkToken, reason: Int)
}
