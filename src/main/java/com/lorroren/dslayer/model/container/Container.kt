package com.lorroren.dslayer.model.container

import com.google.gson.annotations.SerializedName

/**
 * Envelope of every JSON response of the REST API: `{"data": T}`.
 *
 * e.g. get-all-published-drama answers `{"data": [Series, ...]}`, get-actors answers
 * `{"data": {"items": [Actor, ...]}}` (a [Data] inside), get-android-app-version answers
 * `{"data": AppConfig}`. A missing or null `data` reads as null.
 */
data class Container<T>(
    @SerializedName("data") val data: T?
) {
    /** The payload, same as [data]. */
    fun get(): T? = data
}
