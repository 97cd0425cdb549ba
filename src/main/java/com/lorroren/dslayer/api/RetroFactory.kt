/*
 * Builds one Retrofit over the configured base URL and shares a single OkHttpClient. That client's
 * interceptor adds the stored token, and its authenticator refreshes the token. Both are
 * singletons that find the current factory through the companion's instance field, so they act
 * only after getInstance has run at least once. getInstance caches one factory per application
 * context and URL. The token lives in PreferencesHelper as JSON and is read again for every
 * request.
 */
package com.lorroren.dslayer.api

import android.content.Context
import com.google.gson.Gson
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.endpoint.AuthEndpoint
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.model.oauth.WebToken
import okhttp3.Authenticator
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit over the REST API with Gson and the shared OkHttp [client].
 *
 * The base URL is a setting: the system property [BASE_URL_PROPERTY] when set, else the string
 * resource `api_base_url`. Requests to that host carry `Authorization: <token_type> <access_token>`
 * from the stored [WebToken]; a 401 answer to a request that carried it refreshes the token once
 * through the `oauth` route with the stored refresh token, stores the new token and repeats the
 * request.
 */
class RetroFactory private constructor(context: Context, val baseUrl: String) {

    /**
     * Kept so the interceptor can read the stored token and getInstance can compare contexts by
     * identity.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Built in the constructor; it uses the companion's lazy client, so building the first factory
     * also creates the client.
     */
    @get:JvmName("retrofitInstance")
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * These aliases return the same Retrofit that was built once in the constructor.
     */
    fun retrofit(): Retrofit = retrofit

    fun getRetrofit(): Retrofit = retrofit

    fun build(): Retrofit = retrofit

    companion object {

        /** System property that points the app at another backend, e.g. http://127.0.0.1:8080/ */
        const val BASE_URL_PROPERTY = "dslayer.api.url"

        private const val CLIENT_ID = "YOUR_CLIENT_ID"
        private const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"

        /**
         * Volatile so that current(), called on OkHttp threads, sees the factory that getInstance
         * stored under its lock.
         */
        @Volatile
        private var instance: RetroFactory? = null

        /**
         * One Gson serves both the converters and the token JSON, so both use the same field
         * mapping.
         */
        val gson: Gson = Gson()

        @JvmName("defaultGson")
        fun getGson(): Gson = gson

        fun getDSGSON(): Gson = gson

        /** The OkHttp client of every API call and of the plain requests in `network`. */
        val client: OkHttpClient by lazy {
            // Built once per process and tied to no factory, which is why the interceptor and
            // authenticator look the factory up on each request.
            OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor)
                .authenticator(TokenAuthenticator)
                .build()
        }

        /** The base URL setting, see [RetroFactory]. */
        fun baseUrl(context: Context): String =
            System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }
                ?: context.applicationContext.getString(R.string.api_base_url)

        /** The shared factory, rebuilt when the application or the base URL setting changes. */
        fun getInstance(context: Context): RetroFactory = synchronized(this) {
            // Read again on every call, so changing the property makes the next call build a fresh
            // factory; a blank property counts as unset.
            val url = baseUrl(context)
            // Compares the application context by identity. Calls from two activities of the same
            // app reuse the instance, while a changed URL replaces it.
            instance?.takeIf { it.appContext === context.applicationContext && it.baseUrl == url }
                ?: RetroFactory(context, url).also { instance = it }
        }

        fun get(context: Context) = getInstance(context)

        /**
         * Skips the cache and leaves instance untouched, so the interceptor keeps using the shared
         * factory, not this one.
         */
        fun newInstance(context: Context) = RetroFactory(context, baseUrl(context))

        private fun current(): RetroFactory? = instance

        /**
         * Returns null both when no token is stored and when Gson cannot parse the stored JSON;
         * the exception is swallowed and the request goes out without a token.
         */
        private fun storedToken(factory: RetroFactory): WebToken? = try {
            PreferencesHelper.getInstance(factory.appContext).getWebToken()
                ?.let { gson.fromJson(it, WebToken::class.java) }
        } catch (e: Exception) {
            null
        }

        private fun isApiHost(factory: RetroFactory, url: HttpUrl): Boolean {
            val base = HttpUrl.parse(factory.baseUrl) ?: return false
            return base.host() == url.host() && base.port() == url.port()
        }

        /**
         * For example, tokenType "Bearer" with accessToken "abc" gives "Bearer abc".
         */
        private fun authorization(token: WebToken) = "${token.tokenType} ${token.accessToken}"

        private object AuthInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val factory = current()
                // A request that already has an Authorization header is left as it is, as are
                // requests to other hosts and any request sent before a factory exists.
                if (factory == null || request.header("Authorization") != null ||
                    !isApiHost(factory, request.url())) return chain.proceed(request)
                val token = storedToken(factory) ?: return chain.proceed(request)
                return chain.proceed(request.newBuilder().header("Authorization", authorization(token)).build())
            }
        }

        private object TokenAuthenticator : Authenticator {
            override fun authenticate(route: Route?, response: Response): Request? {
                // Returning null makes OkHttp hand the 401 response back to the caller.
                val factory = current() ?: return null
                val request = response.request()
                // One refresh per request: a second 401 gives up.
                if (response.priorResponse() != null || !isApiHost(factory, request.url())) return null
                // Refreshes run one at a time. When parallel requests all get a 401, the first one
                // refreshes, and the rest see the new token in the check below.
                synchronized(this) {
                    val token = storedToken(factory) ?: return null
                    val sent = request.header("Authorization")
                    // Another call has refreshed it meanwhile: repeat with the new token.
                    if (sent != null && sent != authorization(token))
                        return request.newBuilder().header("Authorization", authorization(token)).build()
                    // When the refresh fails, the old token stays stored and the 401 goes back to
                    // the caller.
                    val refreshed = refresh(factory, token.refreshToken) ?: return null
                    // createdAt is stamped with this device's clock at the moment the token
                    // arrives.
                    refreshed.setCreatedAt(System.currentTimeMillis())
                    // Stored before the retry, so the interceptor and any later authenticate call
                    // read the new token.
                    PreferencesHelper.getInstance(factory.appContext).setWebToken(gson.toJson(refreshed))
                    // The retried request keeps its other headers. Its priorResponse will now be
                    // set, so a further 401 stops at the first check.
                    return request.newBuilder().header("Authorization", authorization(refreshed)).build()
                }
            }

            private fun refresh(factory: RetroFactory, refreshToken: String): WebToken? = try {
                // A client without this authenticator, so a refused refresh is not retried.
                val plain = OkHttpClient.Builder().build()
                // A one-off Retrofit on the same base URL and Gson. The new WebToken is the body's
                // data field, and a non-2xx answer gives null.
                Retrofit.Builder()
                    .baseUrl(factory.baseUrl)
                    .client(plain)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(AuthEndpoint::class.java)
                    .refreshWebToken(refreshToken, "refresh_token", CLIENT_ID, CLIENT_SECRET)
                    .execute()
                    .takeIf { it.isSuccessful }
                    ?.body()?.data
            } catch (e: Exception) {
                // Network errors during the refresh also end in null, so the caller receives the
                // original 401.
                e.printStackTrace()
                null
            }
        }
    }
}
