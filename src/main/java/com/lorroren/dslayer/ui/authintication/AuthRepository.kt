/*
 * Runs a social or email login request in the background and records its outcome, as a singleton
 * repository whose base class drives it through createNetworkClientRequest and requestFromCache.
 * The request type and credentials come from a Bundle, which picks one AuthEndpoint call. On
 * success the returned AuthTokenUser is written to PreferencesHelper as login flags, user JSON and
 * a timestamped WebToken, then handed to clearAndRecall. Any exception instead shows the server's
 * "detail" message or a generic toast and hands clearAndRecall null.
 */
package com.lorroren.dslayer.ui.authintication

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.NetworkClient
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.AuthEndpoint
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.model.oauth.AuthTokenUser
import com.lorroren.dslayer.model.oauth.WebToken
import com.lorroren.dslayer.util.system.showToast
import com.lorroren.dslayer.util.system.showToastResId
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import json.JsonElementConverter
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import repository.BaseRepository
import retrofit2.HttpException
import util.SingletonHolder

/**
 * Used to connect to the Login API.
 */
class AuthRepository private constructor(): BaseRepository<Bundle>() {

    /**
     * Api client used to make requests.
     */
    val client = NetworkClient(false)

    /**
     * Performs the login request described by the bundle in the background, stores the returned
     * token and user, and shows the server's error message when the login fails.
     */
    @OptIn(DelicateCoroutinesApi::class)
    override fun createNetworkClientRequest(context: Context, bundle: Bundle): Deferred<Unit> {

        // All failures are caught inside this block, so awaiting the returned Deferred completes
        // normally whether the login succeeds or fails.
        return GlobalScope.async {
            val retroFactory = RetroFactory.getInstance(context)
            val authEndpoint = retroFactory.build().create(AuthEndpoint::class.java)

            try {

                // An unrecognised or missing "arg_request_type" yields null here, which makes the
                // cast below throw and sends control to the failure path.
                val container = when (bundle.getString("arg_request_type")) {
                    "LOGIN_WITH_GOOGLE" -> {
                     // Unlike the other branches, the Google call sends only the access token and
                     // device id, with no client id or secret.
                     authEndpoint.googleLoginWithDefaultClient(
                         bundle.getString("google_access_token"),
                            bundle.getString("userDeviceId")
                        )
                    }
                    "LOGIN_WITH_FACEBOOK" -> {
                        authEndpoint.facebookLogin(
                            bundle.getString("facebookAccessToken"),
                            bundle.getString("userDeviceId"),
                            "YOUR_CLIENT_ID",
                            "YOUR_CLIENT_SECRET"
                        )
                    }

                    "LOGIN_WITH_TWITTER" -> {
                        authEndpoint.twitterLogin(
                            bundle.getString("twitterAccessToken"),
                            bundle.getString("twitterAccessTokenSecret"),
                            bundle.getString("userDeviceId"),
                           "YOUR_CLIENT_ID",
                            "YOUR_CLIENT_SECRET"
                        )
                    }

                    "LOGIN_WITH_EMAIL" -> {
                        // The email and password extras are asserted non-null, so a missing one
                        // throws and ends in the generic failure toast.
                        authEndpoint.login(
                            bundle.getString("userEmail")!!,
                            bundle.getString("password")!!,
                            bundle.getString("userDeviceId"),
                            "YOUR_CLIENT_ID",
                            "YOUR_CLIENT_SECRET"
                        )
                    }

                    else ->{null}
                }

                // A null container, null data, or data of another type throws at this line, so
                // nothing is written to preferences in those cases.
                val tokenUser = container!!.data!! as AuthTokenUser
                val prefs = PreferencesHelper.getInstance(context)

                prefs.setLoggedIn(true)
                prefs.setUserId(tokenUser.data.id)
                prefs.setUserChanged(true)

                    // Store the web token
                    val accessToken = WebToken(
                        tokenUser.accessToken,
                        tokenUser.expiresIn,
                        tokenUser.tokenType,
                        tokenUser.scope,
                        tokenUser.refreshToken
                    )
                    // Stamps the token with the current wall-clock time in milliseconds, which is
                    // serialized with it below.
                    accessToken.setCreatedAt(System.currentTimeMillis())
                // The token is stored as Gson JSON, so reading it back needs a Gson that can
                // rebuild WebToken.
                val accessTokenInString = RetroFactory.getGson().toJson(accessToken)

                // Store the user object
                val userObject = RetroFactory.getGson().toJson(tokenUser.data)
                prefs.setUserJson(userObject!!)

                // clearAndRecall is reached only after the user JSON and web token are both
                // stored.
                prefs.setWebToken(accessTokenInString!!)

                // emmit the state of the authentication flow to the next
                clearAndRecall(tokenUser)
            }catch (e: Exception) {
                // Besides HTTP errors, this catch also handles a bad request type, missing fields
                // and a failed cast or serialization.
                e.printStackTrace()
                // The error body is read on the IO dispatcher. It is null for any exception that
                // is not an HttpException.
                val errorResponse = withContext(Dispatchers.IO) {
                    (e as? HttpException)?.response()?.errorBody()?.string()
                }
                // A null body, JSON that doesn't parse, or a failure converting "detail" all fall
                // through to the generic toast below.
                try {
                    val gson = RetroFactory.getGson()
                    val jsonObject =
                        gson.fromJson<JsonObject>(errorResponse!!, object : TypeToken<JsonObject>() {}.type)
                    // Toasts are shown on the main dispatcher because this coroutine otherwise
                    // runs on a background thread.
                    withContext(Dispatchers.Main) {
                        context.showToast(
                            JsonElementConverter.toReadableString(jsonObject.get("detail")),
                            Toast.LENGTH_LONG
                        )
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        context.showToastResId(R.string.failed_try_again, Toast.LENGTH_SHORT)
                    }
                }
                // Both failure paths end here, so listeners receive null once the message has been
                // shown.
                clearAndRecall(null)
            }
        }
    }

    /**
     * The base class reads its client through this property. The client is built with
     * NetworkClient(false).
     */
    override val networkClient: NetworkClient
        get() = this.client

    /**
     * No cached data is read here: the flow just receives null, as after a failed login.
     */
    override fun requestFromCache(context: Context, bundle: Bundle): Deferred<Unit> {
        return GlobalScope.async {
            // emmit the state of the authentication flow to the next
            clearAndRecall(null)
        }

    }



    /**
     * Initialize the object using a singleton pattern static method
     */
    companion object: SingletonHolder<AuthRepository>(::AuthRepository)
}
