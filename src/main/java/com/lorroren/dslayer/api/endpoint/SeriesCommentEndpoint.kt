/*
 * Declares Retrofit calls for comments on a drama and for their replies, keyed by drama_id,
 * drama_comment_id and drama_comment_reply_id. Every method returns a Call, which the caller runs
 * with execute or enqueue. The list calls take a caller-serialized JSON string as the json query.
 * Adds and edits send URL-encoded forms, and deletes put the ID in the query because @DELETE
 * carries no body. Update, like, dislike and flag answer with the affected Comment inside Data;
 * add and delete return the raw body.
 */
package com.lorroren.dslayer.api.endpoint

import com.lorroren.dslayer.annoations.ConditionType
import com.lorroren.dslayer.model.comment.Comment
import com.lorroren.dslayer.model.container.Container
import com.lorroren.dslayer.model.container.Data
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface SeriesCommentEndpoint {

    @GET("drama-app-api/get-drama-comments")
    fun getDramaComments(
        @Query("json") json: String,
    ) : Call<Container<Data<List<Comment>>>>


    @FormUrlEncoded
    @POST("drama-app-api/add-drama-comment")
    fun addDramaComment (
        @Field("drama_id") dramaId: Long,
        @Field("comment_text") comment: String,
        @ConditionType @Field("spoiler") spoiler: String,
    ): Call<ResponseBody>


    /**
     * Editing uses PUT with a form body and answers with the edited Comment, whereas
     * addDramaComment returns only the raw body.
     */
    @FormUrlEncoded
    @PUT("drama-app-api/update-drama-comment")
    fun updateDramaComment (
        @Field("drama_comment_id") commentId: Long,
        @Field("comment_text") comment: String,
        @ConditionType @Field("spoiler") spoiler: String,
    ): Call<Container<Data<Comment>>>


    @DELETE("drama-app-api/delete-drama-comment")
    fun deleteDramaComment (
        @Query("drama_comment_id") commentId: Long,
    ): Call<ResponseBody>


    @FormUrlEncoded
    @POST("drama-app-api/drama-comment-like")
    fun likeDramaComment (@Field("drama_comment_id") commentId: Long
    ): Call<Container<Data<Comment>>>


    @FormUrlEncoded
    @POST("drama-app-api/drama-comment-dislike")
    fun dislikeDramaComment (@Field("drama_comment_id") commentId: Long
    ): Call<Container<Data<Comment>>>


    @FormUrlEncoded
    @POST("drama-app-api/drama-comment-flag")
    fun flagDramaComment (
        @Field("drama_comment_id") commentId: Long,
        @Field("comment_flag_reason_id") flagReason: Long
    ): Call<Container<Data<Comment>>>


    @GET("drama-app-api/get-drama-comment-replies")
    fun getDramaCommentReplies(
        @Query("json") json: String,
    ) : Call<Container<Data<List<Comment>>>>


    /**
     * recipient_id and notification_type are sent as plain strings alongside the reply; none of
     * the five fields is nullable, so each one is always present.
     */
    @FormUrlEncoded
    @POST("drama-app-api/add-drama-comment-reply")
    fun addDramaCommentReply (
        @Field("drama_comment_id") dramaCommentId: Long,
        @Field("reply_text") replyText: String,
        @ConditionType @Field("spoiler") spoiler: String,
        @Field("recipient_id") recipient_id: String,
        @Field("notification_type") notification_type: String,
    ): Call<ResponseBody>


    @FormUrlEncoded
    @PUT("drama-app-api/update-drama-comment-reply")
    fun updateDramaCommentReply (
        @Field("drama_comment_reply_id") dramaCommentReplyId: Long,
        @Field("reply_text") replyText: String,
        @ConditionType @Field("spoiler") spoiler: String,
    ): Call<Container<Data<Comment>>>


    @DELETE("drama-app-api/delete-drama-comment-reply")
    fun deleteDramaCommentReply (
        @Query("drama_comment_reply_id") dramaCommentReplyId: Long?,
    ): Call<ResponseBody>


    @FormUrlEncoded
    @POST("drama-app-api/drama-comment-reply-like")
    fun likeDramaCommentReply (@Field("drama_comment_reply_id") dramaCommentReplyId: Long?
    ): Call<Container<Data<Comment>>>


    @FormUrlEncoded
    @POST("drama-app-api/drama-comment-reply-dislike")
    fun dislikeDramaCommentReply (@Field("drama_comment_reply_id") dramaCommentReplyId: Long?
    ): Call<Container<Data<Comment>>>


    /**
     * The reason is an ID sent as comment_flag_reason_id, the same field name that
     * flagDramaComment uses.
     */
    @FormUrlEncoded
    @POST("drama-app-api/drama-comment-reply-flag")
    fun flagDramaCommentReply (
        @Field("drama_comment_reply_id") dramaCommentReplyId: Long?,
        @Field("comment_flag_reason_id") flagReason: Long
    ): Call<Container<Data<Comment>>>

}
