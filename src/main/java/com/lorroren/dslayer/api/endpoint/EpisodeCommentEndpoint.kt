/*
 * Declares Retrofit calls for comments on episodes and for replies to them: listing, adding,
 * editing, deleting, liking, disliking and flagging. Every method returns a Call, so nothing is
 * sent until the caller runs execute or enqueue. The list calls take a caller-serialized JSON
 * string as the json query. Writes post or put URL-encoded forms, and deletes put the ID in the
 * query because @DELETE carries no body. Update, like, dislike and flag answer with the affected
 * Comment inside Data, while add and delete return the raw body.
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

interface EpisodeCommentEndpoint {

    @GET("drama-app-api/get-episode-comments")
    fun getEpisodeComments(
        @Query("json") json: String,
    ) : Call<Container<Data<List<Comment>>>>


    @FormUrlEncoded
    @POST("drama-app-api/add-episode-comment")
    fun addEpisodeComment (
        @Field("episode_id") episodeId: Long,
        @Field("comment_text") comment: String,
        @ConditionType @Field("spoiler") spoiler: String,
    ): Call<ResponseBody>


    @FormUrlEncoded
    @PUT("drama-app-api/update-episode-comment")
    fun updateEpisodeComment (
        @Field("episode_comment_id") commentId: Long,
        @Field("comment_text") comment: String,
        @ConditionType @Field("spoiler") spoiler: String,
    ): Call<Container<Data<Comment>>>


    @DELETE("drama-app-api/delete-episode-comment")
    fun deleteEpisodeComment (
        @Query("episode_comment_id") commentId: Long,
    ): Call<ResponseBody>


    @FormUrlEncoded
    @POST("drama-app-api/episode-comment-like")
    fun likeEpisodeComment (@Field("episode_comment_id") commentId: Long
    ): Call<Container<Data<Comment>>>


    @FormUrlEncoded
    @POST("drama-app-api/episode-comment-dislike")
    fun dislikeEpisodeComment (@Field("episode_comment_id") commentId: Long
    ): Call<Container<Data<Comment>>>


    /**
     * flagReason is the ID of a flag reason, sent as comment_flag_reason_id; it is a non-null
     * Long, so it is always present.
     */
    @FormUrlEncoded
    @POST("drama-app-api/episode-comment-flag")
    fun flagEpisodeComment (
        @Field("episode_comment_id") commentId: Long,
        @Field("comment_flag_reason_id") flagReason: Long
    ): Call<Container<Data<Comment>>>


    @GET("drama-app-api/get-episode-comment-replies")
    fun getEpisodeCommentReplies(
        @Query("json") json: String,
    ) : Call<Container<Data<List<Comment>>>>


    /**
     * Besides the reply text, this form carries recipient_id and notification_type as plain
     * strings; all five fields are non-null and always sent.
     */
    @FormUrlEncoded
    @POST("drama-app-api/add-episode-comment-reply")
    fun addEpisodeCommentReply (
        @Field("episode_comment_id") episodeCommentId: Long,
        @Field("reply_text") replyText: String,
        @ConditionType @Field("spoiler") spoiler: String,
        @Field("recipient_id") recipient_id: String,
        @Field("notification_type") notification_type: String,
    ): Call<ResponseBody>


    @FormUrlEncoded
    @PUT("drama-app-api/update-episode-comment-reply")
    fun updateEpisodeCommentReply (
        @Field("episode_comment_reply_id") episodeCommentReplyId: Long,
        @Field("reply_text") replyText: String,
        @ConditionType @Field("spoiler") spoiler: String,
    ): Call<Container<Data<Comment>>>


    /**
     * From here on, reply IDs are Long?, unlike in updateEpisodeCommentReply; Retrofit drops a
     * null query value, so a null ID sends the DELETE with no episode_comment_reply_id.
     */
    @DELETE("drama-app-api/delete-episode-comment-reply")
    fun deleteEpisodeCommentReply (
        @Query("episode_comment_reply_id") episodeCommentReplyId: Long?,
    ): Call<ResponseBody>


    /**
     * A null ID leaves this form without its only field.
     */
    @FormUrlEncoded
    @POST("drama-app-api/episode-comment-reply-like")
    fun likeEpisodeCommentReply (@Field("episode_comment_reply_id") episodeCommentReplyId: Long?
    ): Call<Container<Data<Comment>>>


    @FormUrlEncoded
    @POST("drama-app-api/episode-comment-reply-dislike")
    fun dislikeEpisodeCommentReply (@Field("episode_comment_reply_id") episodeCommentReplyId: Long?
    ): Call<Container<Data<Comment>>>


    @FormUrlEncoded
    @POST("drama-app-api/episode-comment-reply-flag")
    fun flagEpisodeCommentReply (
        @Field("episode_comment_reply_id") episodeCommentReplyId: Long?,
        @Field("comment_flag_reason_id") flagReason: Long
    ): Call<Container<Data<Comment>>>

}
