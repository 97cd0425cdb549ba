/*
 * Represents one genre as an id and a name. Gson reads them from JSON using the serialized field
 * names, and the class travels between Android components as a Parcelable. The parcel stores the
 * two strings in a fixed order, and reading depends on that order.
 */
package com.lorroren.dslayer.model.filter

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class Genre(
    @SerializedName("genre_id") val genreId: String,
    @SerializedName("genre_name") val genreName: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Genre> {
        override fun createFromParcel(parcel: Parcel): Genre {
            // Reads the id and then the name, in the same order writeToParcel uses. A null string
            // in the parcel makes the !! throw a NullPointerException.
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
        return "Genre(genre_id=$genreId, genre_name=$genreName)"
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Genre)
            return false
        if (this.genreId != other.genreId)
            return false
        if (this.genreName != other.genreName)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = genreId.hashCode()
        result = (31 * result) + genreName.hashCode()

        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // Keep the id before the name here, because createFromParcel reads the two strings by
            // position.
            writeString(genreId)
            writeString(genreName)
        }
    }
}
