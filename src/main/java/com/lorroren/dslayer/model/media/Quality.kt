/*
 * Describes one selectable quality as a title and a URL. It is passed between Android components
 * as a Parcelable and compared on both strings.
 */
package com.lorroren.dslayer.model.media

import android.os.Parcel
import android.os.Parcelable

class Quality(
    val title: String,
    val url: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Quality> {
        override fun createFromParcel(parcel: Parcel): Quality {
            // Reads the title and then the url, in the same order writeToParcel uses. A null
            // string in the parcel makes the !! throw instead of building a Quality.
            return Quality(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Quality?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "Quality(title=$title, url=$url)"
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Quality)
            return false
        if (this.title != other.title)
            return false
        if (this.url != other.url)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = (31 * result) + url.hashCode()

        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // createFromParcel depends on the title being written before the url. Changing the
            // order in one method but not the other swaps the two fields.
            writeString(title)
            writeString(url)
        }
    }
}
