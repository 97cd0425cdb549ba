/*
 * Declares Retrofit calls for signing in, managing passwords and refreshing a web token. Each
 * login variant posts a URL-encoded form with a credential plus device_id, client_id and
 * client_secret. Because each is a suspend function, it returns Container<AuthTokenUser?>
 * directly, and Retrofit throws on a non-2xx status. The password calls return the raw
 * ResponseBody for the caller to interpret. refreshWebToken returns a Call, so it can also be run
 * with execute outside a coroutine.
 */
package com.lorroren.dslayer.api.endpoint

import com.lorroren.dslayer.model.container.Container
import com.lorroren.dslayer.model.oauth.AuthTokenUser
import com.lorroren.dslayer.model.oauth.WebToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthEndpoint {

    /**
     * Retrofit leaves a null device_id out of the form body instead of sending it empty; username,
     * password and the client fields are non-null, so they are always sent.
     */
    @FormUrlEncoded
    @POST("drama-app-api/login")
    suspend fun login (
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("device_id") deviceId: String?,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
    ): Container<AuthTokenUser?>


    /**
     * Google login using the app's own client credentials.
     */
    suspend fun googleLoginWithDefaultClient (
        @Field("google_access_token") accessToken: String?,
        @Field("device_id") deviceId: String?,
    ) = googleLogin(accessToken,
        deviceId, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
    /**
     * googleLoginWithDefaultClient delegates to this method; a null google_access_token is dropped
     * from the form, so the server sees that field missing.
     */
    @FormUrlEncoded
    @POST("drama-app-api/google-login")
    suspend fun googleLogin (
        @Field("google_access_token") accessToken: String?,
        @Field("device_id") deviceId: String?,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
    ): Container<AuthTokenUser?>


    /**
     * Needs both the token and the token secret; if either is null, that field is left out of the
     * body.
     */
    @FormUrlEncoded
    @POST("drama-app-api/twitter-login")
    suspend fun twitterLogin (
        @Field("twitter_access_token") accessToken: String?,
        @Field("twitter_access_token_secret") tokenSecret: String?,
        @Field("device_id") deviceId: String?,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
    ): Container<AuthTokenUser?>


    @FormUrlEncoded
    @POST("drama-app-api/facebook-login")
    suspend fun facebookLogin (
        @Field("facebook_access_token") accessToken: String?,
        @Field("device_id") deviceId: String?,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
    ): Container<AuthTokenUser?>

    @FormUrlEncoded
    @POST("drama-app-api/forgot-password")
    suspend fun forgotPassword (@Field("email") email: String?): ResponseBody

    @FormUrlEncoded
    @POST("drama-app-api/change-password")
    suspend fun changePassword (
        @Field("current_password") currentPassword: String?,
        @Field("new_password") newPassword: String?,
        @Field("confirm_password") confirmPassword: String?
    ): ResponseBody

    /**
     * The path is oauth, outside the drama-app-api prefix, but it is still relative to the base
     * URL; the caller supplies grant_type.
     */
    @FormUrlEncoded
    @POST("oauth")
    fun refreshWebToken(
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
    ) : Call<Container<WebToken>>
}
