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
     * Whether [c1] is the same comment: both ids are positive and equal.
     */
    fun isSame(c1: IComment?): Boolean = c1 != null && this.id > 0L && c1.id > 0L && this.id == c1.id
}
