/*
 * Shared helpers for the social and profile tests. They start the backend and publish its URL as
 * the RetroFactory base-URL property, and sign a user in by writing the login answer into
 * PreferencesHelper. They also pump the main looper until a condition holds, and issue raw GETs
 * through RetroFactory's OkHttp client. startBackend must run before login or get, since both
 * build requests from the factory's base URL.
 */
package com.lorroren.dslayer.social

import android.os.Looper
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.AuthEndpoint
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.model.oauth.WebToken
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.Backend

/** The backend stand-in, a user signed in on it the way AuthRepository stores one, and waiting. */
object SocialTestSupport {

    /**
     * A getter, so each read returns the Application of the current Robolectric test and not the
     * one from the first test this object saw.
     */
    val app get() = RuntimeEnvironment.getApplication()

    fun startBackend(): String = Backend.start(0).also { System.setProperty(RetroFactory.BASE_URL_PROPERTY, it) }

    fun stopBackend() {
        // The property is cleared before the server stops, so nothing later picks up the URL of a
        // stopped server.
        System.clearProperty(RetroFactory.BASE_URL_PROPERTY)
        Backend.stop()
    }

    /** Signs in through the login route and stores the token and user as AuthRepository does. */
    fun login(email: String = "mona@example.com", password: String = "mona-pass-1") = runBlocking {
        // data!! makes the helper throw when the backend refuses the credentials, so a failed
        // sign-in stops the test here.
        val auth = RetroFactory.getInstance(app).retrofit.create(AuthEndpoint::class.java)
            .login(email, password, null, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").data!!
        val prefs = PreferencesHelper.getInstance(app)
        prefs.setLoggedIn(true)
        prefs.setUserId(auth.data.id)
        prefs.setUserJson(RetroFactory.getGson().toJson(auth.data))
        val token = WebToken(auth.accessToken, auth.expiresIn, auth.tokenType, auth.scope, auth.refreshToken)
        // The creation time is stamped when the token is stored, next to its expiresIn value.
        token.setCreatedAt(System.currentTimeMillis())
        prefs.setWebToken(RetroFactory.getGson().toJson(token))
    }

    /** Runs the main looper until [done] holds, for up to ten seconds. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The 20 ms sleep between passes gives the backend's threads time to answer.
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // passes.
        assertTrue("timed out", done())
    }

    /** A GET of the backend's [path] as the signed-in user sees it (JSON text). */
    fun get(path: String): String {
        val factory = RetroFactory.getInstance(app)
        val request = Request.Builder().url(factory.baseUrl + path).build()
        // The shared client is used directly rather than an endpoint, so any path can be read. A
        // missing body throws on !!.
        return RetroFactory.client.newCall(request).execute().body()!!.string()
    }
}
