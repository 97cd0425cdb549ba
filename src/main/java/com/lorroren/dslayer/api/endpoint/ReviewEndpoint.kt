/*
 * Declares Retrofit calls that save a drama review and list reviews either for a drama or for a
 * user. Both list calls take a caller-serialized json query and return a ReviewContainer inside
 * Container.
 */
package com.lorroren.dslayer.api.endpoint

import com.lorroren.dslayer.annoations.ConditionType
import com.lorroren.dslayer.model.container.Container
import com.lorroren.dslayer.model.container.ReviewContainer
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ReviewEndpoint {

    /**
     * review_comments is sent as review_text, and a null rating_score is left out of the form
     * entirely.
     */
    @FormUrlEncoded
    @POST("drama-app-api/save-drama-reviews")
    fun saveDramaReview (
        @Field("drama_id") drama_id: Long,
        @Field("rating_score") rating_score: Long?,
        @Field("review_text") review_comments: String,
        @ConditionType @Field("spoiler") spoiler: String,
    ): Call<ResponseBody>


    @GET("drama-app-api/get-drama-reviews")
    fun getDramaReviews(
        @Query("json") json: String,
    ) : Call<Container<ReviewContainer>>


    @GET("drama-app-api/get-drama-reviews-by-user")
    fun getReviewsByUser(
        @Query("json") json: String,
    ) : Call<Container<ReviewContainer>>

}
