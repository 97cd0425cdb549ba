/*
 * Declares Retrofit calls for browsing dramas, reading episodes and maintaining the user's watch
 * lists. Several endpoints are declared twice: once returning a Call, and once as a suspend
 * function that returns the body directly and throws on a non-2xx status. This lets both callback
 * and coroutine code reach the same path. List changes come in pairs: a POST form that saves one
 * drama_id or episode_id to a list, and a DELETE that takes an ids string in the query.
 */
package com.lorroren.dslayer.api.endpoint

import com.lorroren.dslayer.model.container.Container
import com.lorroren.dslayer.model.container.EpisodeData
import com.lorroren.dslayer.model.filter.FilterOption
import com.lorroren.dslayer.model.media.DramaStats
import com.lorroren.dslayer.model.media.Episode
import com.lorroren.dslayer.model.media.Series
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SeriesEndpoint {

    /**
     * Paging works by offset and limit, while list_type and json are passed through as given; all
     * four are non-null and sent on every request.
     */
    @GET("drama-app-api/get-all-published-drama")
    fun getAllPublishedDrama(
        @Query("json") json: String,
        @Query("offset") offset: Int,
        @Query("list_type") listType: String,
        @Query("limit") limit: Int
    ) : Call<Container<List<Series>>>


    /**
     * Same request as getAllPublishedDrama, run as a coroutine.
     */
    @GET("drama-app-api/get-all-published-drama")
    suspend fun getAllPublishedDramaAsync(
        @Query("json") json: String,
        @Query("offset") offset: Int,
        @Query("list_type") listType: String,
        @Query("limit") limit: Int
    ) : Container<List<Series>>


    /**
     * Series is nullable inside the Container, so callers must handle a null payload.
     */
    @GET("drama-app-api/get-published-drama-info")
    fun getPublishedDramaInfo(@Query("drama_id") id: Long) : Call<Container<Series?>>


    @GET("drama-app-api/get-drama-stats")
    suspend fun getDramaStats(@Query("drama_id") id: Long) : Container<DramaStats?>


    /**
     * Sent as a POST form, so inf and json travel in the request body instead of the URL; the
     * episodes come back inside EpisodeData.
     */
    @FormUrlEncoded
    @POST("drama-app-api/get-episodes-auth")
    suspend fun getEpisodesAuth (
        @Field("inf") inf: String,
        @Field("json") json: String,
    ) : Container<EpisodeData<List<Episode>>>


    /**
     * episode_id is a String here but a Long in the watched-history calls; a null episode_rating
     * is omitted from the form.
     */
    @FormUrlEncoded
    @POST("drama-app-api/save-episode-rating")
    suspend fun saveEpisodeRating (
        @Field("episode_id") episode_id: String,
        @Field("episode_rating") episode_rating: Int?,
    ): ResponseBody


    @FormUrlEncoded
    @POST("drama-app-api/save-episode-to-watched-history")
    fun saveEpisodeToWatchedHistory (@Field("episode_id") episode_id: Long
    ): Call<ResponseBody>


    @FormUrlEncoded
    @POST("drama-app-api/save-episode-to-watched-history")
    suspend fun saveEpisodeToWatchedHistoryAsync (@Field("episode_id") episode_id: Long
    ): ResponseBody


    /**
     * episode_ids is one string sent as is; Retrofit URL-encodes it but does not split it.
     */
    @DELETE("drama-app-api/delete-episode-from-watched-history")
    fun deleteEpisodeFromWatchedHistory (@Query("episode_ids") episode_ids: String
    ): Call<ResponseBody>


    /**
     * These five save calls take drama_id as a String, while saveDramaToFavorites takes a Long?.
     */
    @FormUrlEncoded
    @POST("drama-app-api/save-drama-to-watched")
    suspend fun saveDramaToWatched (@Field("drama_id") drama_id: String,
    ): ResponseBody


    @FormUrlEncoded
    @POST("drama-app-api/save-drama-to-watching")
    suspend fun saveDramaToWatching (@Field("drama_id") drama_id: String,
    ): ResponseBody


    @FormUrlEncoded
    @POST("drama-app-api/save-drama-to-plan-to-watch")
    suspend fun saveDramaToPlanToWatch (@Field("drama_id") drama_id: String,
    ): ResponseBody


    @FormUrlEncoded
    @POST("drama-app-api/save-drama-to-on-hold")
    suspend fun saveDramaToOnHold (@Field("drama_id") drama_id: String,
    ): ResponseBody


    @FormUrlEncoded
    @POST("drama-app-api/save-drama-to-dropped")
    suspend fun saveDramaToDropped (@Field("drama_id") drama_id: String
    ): ResponseBody


    @DELETE("drama-app-api/delete-drama-from-watching")
    suspend fun deleteDramaFromWatching (@Query("drama_ids") drama_ids: String
    ): ResponseBody


    @DELETE("drama-app-api/delete-drama-from-watched")
    suspend fun deleteDramaFromWatched (@Query("drama_ids") drama_ids: String
    ): ResponseBody


    @DELETE("drama-app-api/delete-drama-from-plan-to-watch")
    suspend fun deleteDramaFromPlanToWatch (@Query("drama_ids") drama_ids: String
    ): ResponseBody


    /**
     * deleteDramaFromOnHold and deleteDramaFromDropped each have a suspend Async twin below that
     * hits the same path.
     */
    @DELETE("drama-app-api/delete-drama-from-on-hold")
    fun deleteDramaFromOnHold (@Query("drama_ids") drama_ids: String
    ): Call<ResponseBody>


    @DELETE("drama-app-api/delete-drama-from-on-hold")
    suspend fun deleteDramaFromOnHoldAsync (@Query("drama_ids") drama_ids: String
    ): ResponseBody


    @DELETE("drama-app-api/delete-drama-from-dropped")
    fun deleteDramaFromDropped (@Query("drama_ids") drama_ids: String
    ): Call<ResponseBody>


    @DELETE("drama-app-api/delete-drama-from-dropped")
    suspend fun deleteDramaFromDroppedAsync (@Query("drama_ids") drama_ids: String
    ): ResponseBody

    @DELETE("drama-app-api/delete-drama-from-watched-history")
    fun deleteDramaFromWatchedHistory (@Query("drama_ids") drama_ids: String
    ): Call<ResponseBody>


    /**
     * The remove calls target the same paths as the suspend deleteDramaFromWatched,
     * deleteDramaFromPlanToWatch and deleteDramaFromWatching, but they return a Call.
     */
    @DELETE("drama-app-api/delete-drama-from-watched")
    fun removeDramaFromWatched (@Query("drama_ids") drama_ids: String
    ): Call<ResponseBody>


    @DELETE("drama-app-api/delete-drama-from-plan-to-watch")
    fun removeDramaFromPlanToWatch (@Query("drama_ids") drama_ids: String
    ): Call<ResponseBody>


    @DELETE("drama-app-api/delete-drama-from-watching")
    fun removeDramaFromWatching (@Query("drama_ids") drama_ids: String
    ): Call<ResponseBody>


    @DELETE("drama-app-api/delete-drama-from-favorites")
    fun deleteDramaFromFavorites (@Query("drama_ids") drama_ids: String
    ): Call<ResponseBody>


    @GET("drama-app-api/get-filter-options")
    fun getFilterOptions() : Call<Container<FilterOption>>


    /**
     * A null drama_id leaves this form without its only field.
     */
    @FormUrlEncoded
    @POST("drama-app-api/save-drama-to-favorites")
    fun saveDramaToFavorites (@Field("drama_id") drama_id: Long?
    ): Call<ResponseBody>

}
