/*
 * Splits a cast into main and supporting actors, filled by Gson from the JSON keys "Main Role" and
 * "Support Role". Each list is written as a presence flag, then its size, then every Actor inline
 * through Actor's own parcel methods. createFromParcel reads each list back in the same sequence.
 */
package com.lorroren.dslayer.model.cast

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CastGroups(
    @SerializedName("Main Role") val mainCast : List<Actor>?,
    @SerializedName("Support Role") val supportingCast: List<Actor>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CastGroups> {
        /**
         * For example, a mainCast with two actors is read back from 1, 2, actor, actor. A 0 flag
         * gives null and moves on to the next list's flag. An empty list, written as 1 then 0,
         * comes back as an empty list rather than null.
         */
        override fun createFromParcel(parcel: Parcel) = CastGroups(
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<Actor>(size).apply {
                    for (i in 0 until size) { add(Actor.createFromParcel(parcel)) }
                }
            }, if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<Actor>(size).apply {
                    for (i in 0 until size) { add(Actor.createFromParcel(parcel)) }
                }
            },
        )

        override fun newArray(size: Int) = arrayOfNulls<CastGroups>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            if (mainCast == null) this.writeInt(0) else {
                this.writeInt(1)
                out.writeInt(mainCast.size)
                // Each actor is written without type information, so the reader has to rebuild it
                // with Actor.createFromParcel.
                mainCast.forEach { it.writeToParcel(this, flags) }
            }
            if (supportingCast == null) this.writeInt(0) else {
                this.writeInt(1)
                out.writeInt(supportingCast.size)
                supportingCast.forEach { it.writeToParcel(this, flags) }
            }
        }
    }
}
