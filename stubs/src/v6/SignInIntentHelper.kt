// Stand-in for Google Sign-In's internal intent helper (play-services-auth), which no registry
// serves. Only the members the app calls. No Google service answers here: a sign-in result holds
// no account, unless a test's own call sets [signedInAccount].
package v6

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object SignInIntentHelper {

    object logger {
        fun debug(message: String) {
            Log.d("GoogleSignInCommon", message)
        }
    }

    /** The account a sign-in result carries; null unless a test sets one. */
    @JvmStatic
    var signedInAccount: GoogleSignInAccount? = null

    /**
     * Ignores the options here; the real helper puts them into the intent's extras.
     */
    @JvmStatic
    fun createSignInIntent(context: Context, options: GoogleSignInOptions): Intent =
        Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.packageName)

    /** The account of a sign-in result (GoogleSignIn.getSignedInAccountFromIntent). */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        signedInAccount?.let { Tasks.forResult(it) }
            ?: Tasks.forException(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED)))
}
