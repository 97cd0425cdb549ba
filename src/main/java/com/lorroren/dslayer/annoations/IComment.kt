package com.lorroren.dslayer.annoations

import android.os.Parcelable

/**
 * Common comment interface.
 */
interface IComment : Parcelable {

    /**
     * Comment id.
     */
    val id: Long

    /**
     * Whether [other] is the same comment: both ids are positive and equal.
     */
    fun isSame(other: IComment?): Boolean = other != null && this.id > 0L && other.id > 0L && this.id == other.id
}
