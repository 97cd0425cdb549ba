/*
 * Holds the role names, the actors split into role groups, and an optional count, all written to
 * and read back from one Parcel.
 */
package com.lorroren.dslayer.model.cast

import android.os.Parcel
import android.os.Parcelable

data class Cast(
    val roles: List<String>?, val groups: CastGroups?, val count: Int?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Cast> {
        /**
         * The order is the string list, then a flag with inline CastGroups data, then a flag with
         * the count.
         */
        override fun createFromParcel(parcel: Parcel) = Cast(
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) null else CastGroups.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        override fun newArray(size: Int) = arrayOfNulls<Cast>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeStringList(roles)
            if (groups == null) this.writeInt(0) else {
                this.writeInt(1)
                // Groups are written inline with no class name, so the reader calls
                // CastGroups.createFromParcel directly.
                groups.writeToParcel(out, flags)
            }
            // For example, a count of 5 writes 1 then 5, while null writes a single 0.
            if (count == null) this.writeInt(0) else {
                writeInt(1)
                out.writeInt(count)
            }
        }
    }
}
