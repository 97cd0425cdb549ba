/*
 * Declares Retrofit calls for the signed-in user's account and profile, other users' public
 * profiles, blocking and notifications. Most are suspend functions that return the body directly
 * and throw on a non-2xx status. checkEmail, syncFcmToken and the three notification calls instead
 * return a Call for the caller to execute or enqueue. Profile reads and updates return
 * Container<User>, while email checks, activation and block actions return the raw ResponseBody.
 */
package com.lorroren.dslayer.api.endpoint

import com.lorroren.dslayer.model.container.Container
import com.lorroren.dslayer.model.container.Data
import com.lorroren.dslayer.model.user.BlockedUser
import com.lorroren.dslayer.model.user.Notification
import com.lorroren.dslayer.model.user.User
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

interface UserEndpoint {

    @GET("drama-app-api/get-profile")
    suspend fun getProfile () : Container<User>


    /**
     * A null user_id is dropped from the query, so the request goes out without it.
     */
    @GET("drama-app-api/get-public-profile")
    suspend fun getPublicProfile (@Query("user_id") user_id: String?
    ) : Container<User>


    /**
     * Unlike the profile calls, the new user comes back wrapped in Data inside the Container.
     */
    @FormUrlEncoded
    @POST("drama-app-api/create-account-by-email")
    suspend fun createAccountByEmail (
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("confirm_password") passwordConfirm: String,
        @Field("full_name") fullName: String,
        @Field("device_id") device_id: String?,
    ): Container<Data<User>>


    @FormUrlEncoded
    @POST("drama-app-api/send-activation-code")
    suspend fun sendActivationCode (@Field("email") email: String?): ResponseBody


    @FormUrlEncoded
    @POST("drama-app-api/check-email")
    fun checkEmail (@Field("email") email: String): Call<ResponseBody>


    @FormUrlEncoded
    @POST("drama-app-api/sync-fcm-token")
    fun syncFcmToken (
        @Field("device_id") device_id: String?,
        @Field("fcm_token") fcm_token: String
    ): Call<ResponseBody>


    /**
     * Both fields are nullable, and Retrofit omits a null one from the form.
     */
    @FormUrlEncoded
    @PUT("drama-app-api/update-user-profile")
    suspend fun updateUserProfile(
        @Field("email") email: String?,
        @Field("user_full_name") fullName: String?
    ): Container<User>


    /**
     * The new profile picture as the part "user_image"; the answer names its new user_image_url.
     */
    @Multipart
    @POST("drama-app-api/update-user-profile-image")
    suspend fun updateUserProfileImage(@Part image: MultipartBody.Part): Container<User>


    /**
     * json is nullable; when it is null, the request carries no json query at all.
     */
    @GET("drama-app-api/get-blocked-users")
    suspend fun getBlockedUsers (
        @Query("json") json: String?,
    ) : Container<List<BlockedUser>>


    /**
     * @param [user_id]: the user ID of the user to be blocked.
     */
    @FormUrlEncoded
    @POST("drama-app-api/block-user")
    suspend fun blockUser(@Field("user_id") user_id: Long): ResponseBody


    /**
     * @param [user_id]: the user ID of the user to be unblocked.
     */
    @HTTP(method = "DELETE", path = "drama-app-api/unblock-user")
    suspend fun unblockUser(@Query("user_id") user_id: Long): ResponseBody


    /**
     * @param [user_id]: the user ID whose profile image is flagged.
     */
    @FormUrlEncoded
    @POST("drama-app-api/profile-image-flag")
    suspend fun flagProfileImage (@Field("user_id") user_id: Long): ResponseBody


    @GET("drama-app-api/get-user-notifications")
    fun getUserNotifications (
        @Query("json") json: String,
    ) : Call<Container<Data<List<Notification>>>>


    /**
     * unread and all are sent as strings, and a null notification_id is left out of the form.
     */
    @FormUrlEncoded
    @PUT("drama-app-api/update-user-notification")
    fun updateUserNotification (
        @Field("notification_id") notification_id: Long?,
        @Field("unread") unread: String,
        @Field("all") all: String,
    ): Call<ResponseBody>


    @HTTP(method = "DELETE", path = "drama-app-api/delete-user-notification")
    fun deleteUserNotification (
        @Query("notification_id") notification_id: Long?,
        @Query("all") all: String,
    ): Call<ResponseBody>
}
