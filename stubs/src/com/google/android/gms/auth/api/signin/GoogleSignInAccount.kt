// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount of Google Sign-In
// (play-services-auth), which no registry serves. Only the member the app calls.
package com.google.android.gms.auth.api.signin

/** A signed-in Google account: the ID token the app hands to its backend. */
class GoogleSignInAccount(val idToken: String?) {

    override fun toString() = "GoogleSignInAccount"
}
