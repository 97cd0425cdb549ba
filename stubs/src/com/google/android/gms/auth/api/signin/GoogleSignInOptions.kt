// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions of Google Sign-In
// (play-services-auth), which no registry serves. Only the members the app calls.
package com.google.android.gms.auth.api.signin

/** What the sign-in asks for: the e-mail address and an ID token for [serverClientId]. */
class GoogleSignInOptions private constructor(
    val isEmailRequested: Boolean,
    val serverClientId: String?
) {

    class Builder(options: GoogleSignInOptions) {
        private var email = options.isEmailRequested
        private var serverClientId = options.serverClientId

        fun requestEmail() = apply { email = true }

        /**
         * No checks are made here, while Google Sign-In rejects an empty id or a second, different
         * one.
         */
        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }

        fun build() = GoogleSignInOptions(email, serverClientId)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false, null)
    }
}
