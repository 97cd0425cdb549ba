/*
 * Holds one actor together with their cast entry, filled by Gson from JSON, and lets it be passed
 * between Android components as a Parcelable. Fields without a SerializedName annotation are
 * matched to JSON keys by their own property names. writeToParcel and createFromParcel must handle
 * the same fields in the same order. Strings are written directly, while the nullable cast_id is
 * written as a presence flag followed by the value.
 */
package com.lorroren.dslayer.model.cast

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Actor(
    @SerializedName("actor_id") val actorId: Long,
    @SerializedName("actor_name") val actorName: String?,
    val actor_gender: String?,
    val actor_birth_year: String?,
    val actor_age: String?,
    val actor_nationality: String?,
    @SerializedName("actor_image_url") val actorImageUrl: String?,
    val cast_id: Long?,
    val cast_name: String?,
    val cast_role: String?,
    val cast_order: String?,
    val cast_status: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Actor> {
        /**
         * Reads fields in exactly the order writeToParcel writes them; for cast_id, a flag of 0
         * gives null and no long is read.
         */
        override fun createFromParcel(parcel: Parcel) = Actor(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<Actor>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(actorId)
            writeString(actorName)
            writeString(actor_gender)
            writeString(actor_birth_year)
            writeString(actor_age)
            writeString(actor_nationality)
            writeString(actorImageUrl)
            // Writes 0 for null, or 1 then the long, so that null can be told apart from an actual
            // id.
            if (cast_id == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeLong(cast_id)
            }
            writeString(cast_name)
            writeString(cast_role)
            writeString(cast_order)
            writeString(cast_status)
        }
    }
}
