/*
 * Returns a Task, so the retry completes asynchronously; the token may be null.
 */
package app.paging

import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction

/** Runs a call again with a reCAPTCHA token for action; forceRefresh asks for a new token. */
fun interface CaptchaResolver {
    fun resolve(token: String?, forceRefresh: Boolean, action: RecaptchaAction?): Task<*>
}
