package com.lorroren.dslayer.model.review

import android.os.Parcel
import android.os.Parcelable
import com.lorroren.dslayer.annoations.IComment
import com.lorroren.dslayer.util.lang.TimeUtil
import com.google.gson.annotations.SerializedName

class Review(
    @SerializedName("drama_review_id")
    var comment_id: Long,
    var drama_id: Long,
    val user_id: Long,
    var rating_score: String,
    @SerializedName("review_text")
    var comment_text: String,
    var spoiler: String,
    @SerializedName("review_at")
    val comment_at: String,
    val likes_count: Int,
    val dislikes_count: Int,
    val user_full_name: String,
    val user_has_liked: String,
    val user_has_disliked: String,
    val user_has_flaged: String,
    val user_image_url: String
) : Parcelable, IComment {

    /**
     * Exposes comment_id as the IComment identifier.
     */
    override val id: Long
        get() = comment_id

    fun getFormattedCommentAt(): String {
        return TimeUtil.formatDate(comment_at)
    }

    /**
     * Any IComment is compared through isSame; anything else falls back to reference identity.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is IComment) isSame(other) else super.equals(other)
    }

    /**
     * The write order must match the constructor argument order that createFromParcel reads back,
     * or the values land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, p: Int) {
        with(out) {
            writeLong(comment_id)
            writeLong(drama_id)
            writeLong(user_id)
            writeString(rating_score)
            writeString(comment_text)
            writeString(spoiler)
            writeString(comment_at)
            writeInt(likes_count)
            writeInt(dislikes_count)
            writeString(user_full_name)
            writeString(user_has_liked)
            writeString(user_has_disliked)
            writeString(user_has_flaged)
            writeString(user_image_url)
        }
    }

    /**
     * Combines all fields in declaration order with the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = comment_id.hashCode()
        result = 31 * result + drama_id.hashCode()
        result = 31 * result + user_id.hashCode()
        result = 31 * result + rating_score.hashCode()
        result = 31 * result + comment_text.hashCode()
        result = 31 * result + spoiler.hashCode()
        result = 31 * result + comment_at.hashCode()
        result = 31 * result + likes_count.hashCode()
        result = 31 * result + dislikes_count.hashCode()
        result = 31 * result + user_full_name.hashCode()
        result = 31 * result + user_has_liked.hashCode()
        result = 31 * result + user_has_disliked.hashCode()
        result = 31 * result + user_has_flaged.hashCode()
        result = 31 * result + user_image_url.hashCode()
        return result
    }

    override fun toString(): String {
        return "Review(comment_id=$comment_id, drama_id=$drama_id, user_id=$user_id, rating_score=$rating_score, comment_text=$comment_text, spoiler=$spoiler, comment_at=$comment_at, likes_count=$likes_count, dislikes_count=$dislikes_count, user_full_name=$user_full_name, user_has_liked=$user_has_liked, user_has_disliked=$user_has_disliked, user_has_flaged=$user_has_flaged, user_image_url=$user_image_url)"
    }


    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Review> {
        /**
         * Each readString()!! throws if a null string was written, so every string field must be
         * non-null when parcelled.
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

        override fun newArray(size: Int): Array<Review?> = arrayOfNulls(size)
    }
}
