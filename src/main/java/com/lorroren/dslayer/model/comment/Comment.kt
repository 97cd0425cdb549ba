/*
 * Carries one comment as Gson reads it through the SerializedName keys, and as it passes between
 * screens in a Parcel. Equality with any other IComment is decided by isSame, while hashCode uses
 * only id, so objects that compare equal need the same id for hashed collections to find them.
 * writeToParcel and CREATOR.createFromParcel must keep exactly the same field order and types,
 * since a Parcel stores values without names.
 */
package com.lorroren.dslayer.model.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorroren.dslayer.annoations.IComment

/**
 * A comment or a reply on a series or an episode. A reply has a positive [parentId]; a top-level
 * comment has 0. The "Yes"/"No" strings tell whether the signed-in user liked, disliked or flagged
 * it.
 */
class Comment(
    @SerializedName("comment_id") override val id: Long,
    @SerializedName("parent_id") val parentId: Long,
    @SerializedName("drama_id") val dramaId: Long,
    @SerializedName("drama_name") val dramaTitle: String?,
    @SerializedName("user_id") val authorId: Long,
    @SerializedName("user_full_name") val userFullName: String?,
    @SerializedName("user_image_url") val userImageUrl: String?,
    @SerializedName("comment_text") var commentText: String?,
    @SerializedName("spoiler") var spoiler: String?,
    @SerializedName("comment_at") val commentAt: String?,
    @SerializedName("likes_count") val likeCount: Int,
    @SerializedName("dislikes_count") val dislikeCount: Int,
    @SerializedName("replies_count") val replyCount: Int,
    @SerializedName("user_has_liked") val isLiked: String?,
    @SerializedName("user_has_disliked") val isDisliked: String?,
    @SerializedName("user_has_flaged") val isFlagged: String?
) : IComment {

    /**
     * Objects that are not IComment fall back to Any.equals, which compares identity.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is IComment) isSame(other) else super.equals(other)
    }

    override fun hashCode(): Int = id.hashCode()

    /**
     * Nullable strings go through writeString, which keeps null, so absent JSON fields survive the
     * round trip; the Long and Int counters are written as they are.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(id)
            writeLong(parentId)
            writeLong(dramaId)
            writeString(dramaTitle)
            writeLong(authorId)
            writeString(userFullName)
            writeString(userImageUrl)
            writeString(commentText)
            writeString(spoiler)
            writeString(commentAt)
            writeInt(likeCount)
            writeInt(dislikeCount)
            writeInt(replyCount)
            writeString(isLiked)
            writeString(isDisliked)
            writeString(isFlagged)
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Comment> {
        /**
         * Reads in the order written: three Longs, a String, a Long, five Strings, three Ints,
         * then three Strings. Adding a field means inserting it at the same position in both
         * places.
         */
        override fun createFromParcel(parcel: Parcel): Comment = Comment(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Parcel uses this to build typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<Comment?> = arrayOfNulls(size)
    }
}
