/*
 * Declares Retrofit calls that like, dislike, flag or delete a drama review by drama_review_id,
 * each returned as a Call to be executed or enqueued. The three POSTs answer with the updated
 * Review inside Data; the DELETE sends the ID as a query and returns the raw body.
 */
package com.lorroren.dslayer.api.endpoint

import com.lorroren.dslayer.model.container.Container
import com.lorroren.dslayer.model.container.Data
import com.lorroren.dslayer.model.review.Review
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface ReviewCommentEndpoint {

    @FormUrlEncoded
    @POST("drama-app-api/drama-review-like")
    fun likeDramaReview (
        @Field("drama_review_id") drama_review_id: Long
    ): Call<Container<Data<Review>>>


    @FormUrlEncoded
    @POST("drama-app-api/drama-review-dislike")
    fun dislikeDramaReview (
        @Field("drama_review_id") drama_review_id: Long
    ): Call<Container<Data<Review>>>


    @DELETE("drama-app-api/delete-drama-review")
    fun deleteDramaReview (@Query("drama_review_id") drama_review_id: Long
    ): Call<ResponseBody>


    /**
     * flag_reason_id goes out under review_flag_reason_id, not the comment_flag_reason_id used by
     * comment flags.
     */
    @FormUrlEncoded
    @POST("drama-app-api/drama-review-flag")
    fun flagDramaReview (
        @Field("drama_review_id") drama_review_id: Long,
        @Field("review_flag_reason_id") flag_reason_id: Long
    ): Call<Container<Data<Review>>>

}
