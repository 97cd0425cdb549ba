package com.lorroren.dslayer.util.lang

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The filter and paging values of a list request (`_limit`, `_offset`, `list_type`, ...), sent as
 * one JSON string in the `json` query value. Numbers read back by [parse] are Doubles.
 */
class RequestUtil {

    val params: HashMap<String, Any?> = HashMap()

    /** Adds the values of [json] (a JSON object) to [params]; null or blank adds nothing. */
    fun parse(json: String?) {
        if (json.isNullOrBlank()) return
        val values: Map<String, Any?>? = gson.fromJson(json, object : TypeToken<Map<String, Any?>>() {}.type)
        values?.let { params.putAll(it) }
    }

    /** [params] as a JSON object; null values are left out. */
    fun toJson(): String = gson.toJson(params)

    fun json(): String = toJson()

    private companion object {
        val gson = Gson()
    }
}
