/*
 * Covers signing in. The tests use the e-mail chooser, which routes to login or registration, then
 * e-mail login, registration with activation, Google sign-in through SignInIntentHelper, the
 * forgot-password mail, and refreshing an expired access token. Each test starts the backend and
 * resets the shared AndroidViewModel factory. Teardown clears the Google account set on
 * SignInIntentHelper and stops the backend. Screens are built from the intents the app starts,
 * form fields are filled through their TextInputLayouts inside fragment_container, and mail is
 * read from the backend's dev/mailbox route.
 */
package com.lorroren.dslayer.ui.authintication

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.lorroren.dslayer.R
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.model.oauth.WebToken
import com.lorroren.dslayer.social.SocialTestSupport
import com.lorroren.dslayer.social.SocialTestSupport.app
import com.lorroren.dslayer.social.SocialTestSupport.get
import com.lorroren.dslayer.social.SocialTestSupport.waitUntil
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.ui.base.presenter.BasePresenter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import v6.SignInIntentHelper

/** Sign-in jobs J32–J37 against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Before
    fun start() {
        SocialTestSupport.startBackend()
        // lifecycle keeps the first test's Application in its shared AndroidViewModel factory.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stop() {
        // Cleared so an account set in j35 does not carry into the next test.
        SignInIntentHelper.signedInAccount = null
        SocialTestSupport.stopBackend()
    }

    /**
     * A getter, so each test reads the preferences of its own Application.
     */
    private val prefs get() = PreferencesHelper.getInstance(app)

    /**
     * Each pair becomes a String extra on an intent for the given class, and setup runs the
     * activity up to resumed.
     */
    private fun <A : Activity> launch(type: Class<A>, vararg extras: Pair<String, String>): A =
        Robolectric.buildActivity(type, Intent(app, type).apply { extras.forEach { putExtra(it.first, it.second) } })
            .setup().get()

    private fun FragmentActivity.view(id: Int): View =
        supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView().findViewById<View>(id)!!

    private fun FragmentActivity.type(id: Int, text: String) =
        (view(id) as com.google.android.material.textfield.TextInputLayout).editText!!.setText(text)

    /** Logs in on AuthActivity as the chooser opens it (J33). */
    private fun loginWithEmail(email: String, password: String): AuthActivity {
        // These are the extras the chooser puts for a known address in j32.
        val activity = launch(AuthActivity::class.java, "userEmail" to email, "arg_request_type" to "LOGIN_WITH_EMAIL")
        activity.type(R.id.input_layout2, password)
        // The answer comes later, so callers wait for its effect.
        activity.view(R.id.button).performClick()
        return activity
    }

    /** J32: the e-mail dialog checks the address: a known one goes to login, an unknown one (404) to registering. */
    @Test
    fun j32_chooserSendsKnownEmailToLoginAndUnknownToRegister() {
        // The same flow runs for a known address, expected to go to login, and for an unknown one,
        // expected to go to registration.
        for ((email, type) in listOf("mona@example.com" to "LOGIN_WITH_EMAIL", "new@example.com" to "CREATE_USER")) {
            val activity = launch(AuthSelectionActivity::class.java)
            activity.view(R.id.text_view).performClick()
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            // An empty address is refused by the dialog itself.
            assertFalse(dialog.getActionButton(WhichButton.POSITIVE).isEnabled)
            dialog.getInputField().setText(email)
            dialog.getActionButton(WhichButton.POSITIVE).performClick()
            // peek leaves the intent in place, so nextStartedActivity below can take it.
            waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(AuthActivity::class.java.name, next.component!!.className)
            assertEquals(type, next.getStringExtra("arg_request_type"))
            assertEquals(email, next.getStringExtra("userEmail"))
            // The chooser finishes itself after handing on.
            assertTrue(activity.isFinishing)
        }
        // With the backend gone the check fails otherwise: the app's message shows and the chooser stays.
        stub.backend.Backend.stop()
        val activity = launch(AuthSelectionActivity::class.java)
        activity.view(R.id.text_view).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).apply { getInputField().setText("mona@example.com") }
            .getActionButton(WhichButton.POSITIVE).performClick()
        // generic_message is the app's own text, since no server is there to send one.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.generic_message) }
        // The chooser has not finished, so another address can be tried.
        assertFalse(activity.isFinishing)
    }

    /** J33: a wrong password shows the server's message; the right one stores the token and the user. */
    @Test
    fun j33_emailLoginRefusesWrongPasswordThenLogsIn() {
        // The screen from the failed attempt is left as it is, and a fresh one is launched for the
        // right password.
        loginWithEmail("mona@example.com", "wrong-pass")
        // The toast shows the server's message word for word.
        waitUntil { ShadowToast.getTextOfLatestToast() == "The email or the password is not correct" }
        // A refused password must not mark the user as logged in.
        assertFalse(prefs.isLoggedIn())

        val activity = loginWithEmail("mona@example.com", "mona-pass-1")
        waitUntil { activity.isFinishing }
        assertTrue(prefs.isAuthenticated())
        // The current user read back through BasePresenter is the one from the login answer.
        assertEquals("Mona Adel", BasePresenter(app).getCurrentUser()!!.userFullName)
    }

    /** The chooser as the drawer header opens it, sent on with [email] to the screen it picks. */
    private fun choose(home: Activity, email: String): AuthActivity {
        (home as com.lorroren.dslayer.ui.main.MainActivity).binding.navigationView.getHeaderView(0).performClick()
        // MainActivity only records the chooser's intent, so the chooser is built from it here.
        val chooser = Robolectric.buildActivity(AuthSelectionActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        chooser.view(R.id.text_view).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).apply { getInputField().setText(email) }
            .getActionButton(WhichButton.POSITIVE).performClick()
        waitUntil { shadowOf(chooser).peekNextStartedActivity() != null }
        // AuthActivity is built from the chooser's intent, which carries the request type the
        // chooser picked.
        return Robolectric.buildActivity(AuthActivity::class.java, shadowOf(chooser).nextStartedActivity).setup().get()
    }

    /**
     * J34, from the app's start: registering mails an activation code (sent again on request); once
     * activated, a wrong password shows the error, the right one logs in and the header shows the user.
     */
    @Test
    fun j34_registerThenActivateThenLoginFromTheDrawer() {
        val email = "nour@example.com"
        // WorkManager is initialised before the start screen launches.
        com.lorroren.dslayer.StartTestSupport.initWorkManager()
        val start = com.lorroren.dslayer.StartTestSupport.launch()
        val activity = choose(start.get(), email)
        // An address that is not yet registered makes the chooser pick CREATE_USER.
        assertEquals("CREATE_USER", activity.intent.getStringExtra("arg_request_type"))
        activity.type(R.id.input_layout1, "Nour Samir")
        activity.type(R.id.input_layout3, "nour-pass-3")
        activity.type(R.id.input_layout4, "nour-pass-3")
        // The latest dialog is remembered, so the wait below can tell when a new one opens.
        val emailDialog = ShadowDialog.getLatestDialog()
        activity.view(R.id.button).performClick()
        // A new latest dialog means registration has answered. Its neutral button asks for the
        // code again.
        waitUntil { ShadowDialog.getLatestDialog() !== emailDialog }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEUTRAL).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.success_check_message) }
        val mails = get("dev/mailbox?email=$email")
        // Two activation mails arrive: one from registering and one from the resend.
        assertEquals(2, Regex("Activate your account").findAll(mails).count())

        // The code in the last mail is used, in case the resend issued a new one.
        val code = Regex("activation code is (\\w+)").findAll(mails).last().groupValues[1]
        get("account/activate?email=$email&code=$code")
        // The address is registered now, so the chooser opens login.
        val login = choose(start.get(), email)
        login.type(R.id.input_layout2, "wrong-pass")
        login.view(R.id.button).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "The email or the password is not correct" }
        // The same screen stays open after a wrong password, so the right one is typed into it.
        login.type(R.id.input_layout2, "nour-pass-3")
        login.view(R.id.button).performClick()
        waitUntil { login.isFinishing }
        // Pausing and resuming the start screen lets its drawer header show the user who just
        // signed in.
        start.pause().resume()
        assertEquals("Nour Samir", start.get().findViewById<android.widget.TextView>(R.id.drawer_header)!!.text.toString())
    }

    /** J35: the Google account's token logs in through google-login; an unlinked one shows the server's message. */
    @Test
    fun j35_googleLogin() {
        // The unlinked token runs first, so the second pass starts with no one logged in.
        for (token in listOf("google-token-unknown", "google-token-mona")) {
            // The account set here carries the token the app sends to google-login.
            SignInIntentHelper.signedInAccount = GoogleSignInAccount(token)
            val activity = launch(AuthSelectionActivity::class.java)
            activity.view(R.id.fab).performClick()
            val signIn = shadowOf(activity).nextStartedActivityForResult
            // The sign-in activity's result is fed back by hand, with an empty Intent as data.
            shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent())
            if (token == "google-token-unknown") {
                // showedToast searches every toast shown so far, not just the latest.
                waitUntil { ShadowToast.showedToast("This google account is not linked to any user") }
                assertFalse(prefs.isLoggedIn())
            } else {
                waitUntil { activity.isFinishing }
                assertEquals("Mona Adel", BasePresenter(app).getCurrentUser()!!.userFullName)
            }
        }
    }

    /** J36: the login screen's forgot-password link mails a reset link to the address. */
    @Test
    fun j36_forgotPasswordMailsResetLink() {
        // A known address with LOGIN_WITH_EMAIL opens the login form directly.
        val activity = launch(AuthActivity::class.java, "userEmail" to "karim@example.com", "arg_request_type" to "LOGIN_WITH_EMAIL")
        activity.view(R.id.text_view2).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.success_check_message) }
        // The mailbox for that address must hold the reset mail.
        assertTrue(get("dev/mailbox?email=karim@example.com").contains("Reset your password"))
    }

    /** J37: a refused access token is refreshed through oauth with the stored refresh token, and the call goes on. */
    @Test
    fun j37_expiredTokenIsRefreshed() {
        // Logging in first stores a token whose refresh token the backend accepts.
        SocialTestSupport.login()
        val gson = RetroFactory.getGson()
        val token = gson.fromJson(prefs.getWebToken(), WebToken::class.java)
        // The access token becomes "expired" with an expiry of 0, and the refresh token is kept,
        // so only a refresh lets the next call through.
        prefs.setWebToken(gson.toJson(WebToken("expired", 0, token.tokenType, token.scope, token.refreshToken)))
        val user = BasePresenter(app).getCurrentUser()!!.apply { userFullName = "Mona A." }
        // runBlocking makes the test go on only after updateUser, including any refresh, has
        // finished.
        runBlocking { AuthPresenter(app).updateUser(user) }
        // The backend holds the new name, so the update went through after the refresh.
        assertTrue(get("drama-app-api/get-profile").contains("Mona A."))
        // The stored access token has been replaced by the refreshed one.
        assertNotEquals("expired", gson.fromJson(prefs.getWebToken(), WebToken::class.java).accessToken)
    }
}
