/*
 * Holds one drama review as read by Gson through the SerializedName keys, and exposes it as an
 * IComment that can be passed through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must use the same order and types: three longs, four strings, two ints,
 * then five strings. Equality goes through isSame for any IComment, while hashCode combines all
 * fourteen fields.
 */
package com.lorroren.dslayer.model.review

import android.os.Parcel
import android.os.Parcelable
import com.lorroren.dslayer.annoations.IComment
import com.lorroren.dslayer.util.lang.TimeUtil
import com.google.gson.annotations.SerializedName

class Review(
    @SerializedName("drama_review_id")
    var commentId: Long,
    @SerializedName("drama_id") var dramaId: Long,
    @SerializedName("user_id") val userId: Long,
    @SerializedName("rating_score") var ratingScore: String,
    @SerializedName("review_text")
    var commentText: String,
    var spoiler: String,
    @SerializedName("review_at")
    val commentAt: String,
    @SerializedName("likes_count") val likeCount: Int,
    @SerializedName("dislikes_count") val dislikeCount: Int,
    @SerializedName("user_full_name") val userFullName: String,
    @SerializedName("user_has_liked") val userLiked: String,
    @SerializedName("user_has_disliked") val userDisliked: String,
    @SerializedName("user_has_flaged") val userFlagged: String,
    @SerializedName("user_image_url") val userImageUrl: String
) : Parcelable, IComment {

    /**
     * Exposes commentId as the IComment identifier.
     */
    override val id: Long
        get() = commentId

    /**
     * Calls TimeUtil.formatDate on the raw commentAt each time it is read. Nothing is cached, so a
     * change to the date format applies at once.
     */
    val formattedCommentAt: String get() {
        return TimeUtil.formatDate(commentAt)
    }

    override fun equals(other: Any?): Boolean {
        // Any IComment, not just a Review, is compared through isSame. Every other object falls
        // back to Any's reference equality.
        return if (other is IComment) isSame(other) else super.equals(other)
    }

    /**
     * Each write here must match, in the same position, a read of the same type in
     * createFromParcel. Reordering or adding a field on one side only shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(commentId)
            writeLong(dramaId)
            writeLong(userId)
            writeString(ratingScore)
            writeString(commentText)
            writeString(spoiler)
            writeString(commentAt)
            writeInt(likeCount)
            writeInt(dislikeCount)
            writeString(userFullName)
            writeString(userLiked)
            writeString(userDisliked)
            writeString(userFlagged)
            writeString(userImageUrl)
        }
    }

    /**
     * Each step multiplies the running result by 31 and adds the next field's hash. For example,
     * commentId 1 and dramaId 2 give 31 * 1 + 2 = 33 after the second step.
     */
    override fun hashCode(): Int {
        var result = commentId.hashCode()
        result = 31 * result + dramaId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + ratingScore.hashCode()
        result = 31 * result + commentText.hashCode()
        result = 31 * result + spoiler.hashCode()
        result = 31 * result + commentAt.hashCode()
        result = 31 * result + likeCount.hashCode()
        result = 31 * result + dislikeCount.hashCode()
        result = 31 * result + userFullName.hashCode()
        result = 31 * result + userLiked.hashCode()
        result = 31 * result + userDisliked.hashCode()
        result = 31 * result + userFlagged.hashCode()
        result = 31 * result + userImageUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "Review(comment_id=$commentId, drama_id=$dramaId, user_id=$userId, rating_score=$ratingScore, comment_text=$commentText, spoiler=$spoiler, comment_at=$commentAt, likes_count=$likeCount, dislikes_count=$dislikeCount, user_full_name=$userFullName, user_has_liked=$userLiked, user_has_disliked=$userDisliked, user_has_flaged=$userFlagged, user_image_url=$userImageUrl)"
    }


    /**
     * Returns 0 because the parcel carries only primitives and strings, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Review> {
        /**
         * The arguments are read in the order they were written. Each !! throws if a null string
         * comes back from the parcel.
         */
        override fun createFromParcel(parcel: Parcel): Review = Review(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        /**
         * Gives the Parcelable framework a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<Review?> = arrayOfNulls(size)
    }
}
