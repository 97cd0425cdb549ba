/*
 * Unwraps the items key of a nested response. result, model and comment are plain aliases that
 * read the same field, so all four are null together when items is missing.
 */
package com.lorroren.dslayer.model.container

import com.google.gson.annotations.SerializedName

/**
 * Inner wrapper used inside a [Container]: `{"items": T}`, so a whole response reads
 * `{"data": {"items": T}}`. T is a list for pages (actors, comments, notifications, genres) or a
 * single object for the result of an action (the liked/flagged Comment or Review, a new User).
 *
 * Callers read the same value as [items], [result], [model] or [comment].
 */
data class Data<T>(
    @SerializedName("items") val items: T?
) {
    val result: T? get() = items
    val model: T? get() = items
    val comment: T? get() = items
}
