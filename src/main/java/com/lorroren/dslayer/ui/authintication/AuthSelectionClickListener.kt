/*
 * Handles taps for one of three actions fixed at construction: action 0 signs the fragment's
 * client out and starts a new sign-in activity, action 1 shows a confirm dialog wired to the
 * fragment's input callback, and any other value dismisses the fragment's snackbar.
 */
package com.lorroren.dslayer.ui.authintication

import android.view.View
import com.lorroren.dslayer.util.view.showConfirmDialog
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import v6.SignInIntentHelper

/**
 * Every action value other than 0 and 1 falls through to the snackbar branch.
 */
class AuthSelectionClickListener (val fragment: AuthSelectionFragment, val action: Int): View.OnClickListener {

    override fun onClick(view: View?) {

        when (action) {
            0 -> {
                fragment.signInClient?.signOut()
                // If the fragment has no client, action 0 does nothing.
                fragment.signInClient?.let { client ->
                    val context = client.applicationContext
                    val mode = client.signInMode()
                    // A mode of 0 throws here, so no intent is started.
                    if (mode == 0) {
                        throw NullPointerException()
                    }
                    // Pick the sign-in intent that matches the client's sign-in mode
                    val signInIntent = when (mode - 1) {
                        // The switch is on mode minus one, so mode 3 lands here.
                        2 -> {
                            val options = client.apiOptions as GoogleSignInOptions
                            SignInIntentHelper.logger.debug("getFallbackSignInIntent()")
                            SignInIntentHelper.createSignInIntent(context, options).also {
                                it.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                            }
                        }
                        // Mode 4 keeps the helper's intent without changing its action.
                        3 -> SignInIntentHelper.createSignInIntent(context, client.apiOptions as GoogleSignInOptions)
                        else -> {
                            val options = client.apiOptions as GoogleSignInOptions
                            SignInIntentHelper.logger.debug("getNoImplementationSignInIntent()")
                            SignInIntentHelper.createSignInIntent(context, options).also {
                                it.action = "com.google.android.gms.auth.NO_IMPL"
                            }
                        }
                    }
                    fragment.startActivityForResult(signInIntent, 52345, null)
                }
            }
            1 -> {
                fragment.activity.showConfirmDialog(33, fragment.inputCallback)?.show()
            }
            else -> {
                fragment.snackbar?.dismiss()
            }
        }
    }
}
