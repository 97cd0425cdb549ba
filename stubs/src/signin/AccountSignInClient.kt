// Stand-in for Google Sign-In's client (com.google.android.gms.auth.api.signin.GoogleSignInClient,
// play-services-auth), which no registry serves. Only the members the app calls.
package signin

import android.app.Activity
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class AccountSignInClient(activity: Activity, val apiOptions: GoogleSignInOptions) {

    val applicationContext: Context = activity.applicationContext

    /** How the sign-in runs; 4 is through the Google services on the device (the plain intent). */
    fun signInMode(): Int = 4

    /** Nobody is signed in here, so there is nothing to sign out. */
    fun signOut() {
    }
}
