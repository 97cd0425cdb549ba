package com.lorroren.dslayer.model.filter

import android.os.Parcel
import android.os.Parcelable

class Genre(
    val genre_id: String,
    val genre_name: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Genre> {
        override fun createFromParcel(parcel: Parcel): Genre {
            // Reads must follow writeToParcel's order, id then name. A swap would exchange the
            // fields silently, and a null string throws here.
            return Genre(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Genre?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "Genre(genre_id=$genre_id, genre_name=$genre_name)"
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Genre)
            return false
        if (this.genre_id != other.genre_id)
            return false
        if (this.genre_name != other.genre_name)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same two fields that equals compares, so equal genres always hash alike.
        var result = genre_id.hashCode()
        result = (31 * result) + genre_name.hashCode()

        return result
    }

    /**
     * This write order is the layout createFromParcel reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(genre_id)
            writeString(genre_name)
        }
    }
}
