/*
 * Holds a single report reason id. Gson reads it from flag_reason_id, it defaults to 1 when built
 * with no argument, and it is parcelled as that one Long.
 */
package com.lorroren.dslayer.model.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A reason for reporting a comment or review, sent as its id. The no-argument form is the default
 * reason (id 1).
 */
class FlagReason(
    @SerializedName("flag_reason_id") val value: Long = 1L
) : Parcelable {

    /** The reason id, same as [value]. */
    val reason: Long get() = value

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FlagReason> {
        /**
         * Reads back the single Long, so a reason of 3 comes back as 3 rather than the default.
         */
        override fun createFromParcel(parcel: Parcel): FlagReason = FlagReason(parcel.readLong())

        override fun newArray(size: Int): Array<FlagReason?> = arrayOfNulls(size)
    }
}
