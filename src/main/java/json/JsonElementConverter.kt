package json

import com.google.gson.JsonElement

/**
 * Turns a JSON value from an error answer (e.g. its `detail`) into text for a message: a string
 * as it is, an array or object as its values one per line.
 */
object JsonElementConverter {

    fun toReadableString(element: JsonElement?): String = when {
        element == null || element.isJsonNull -> ""
        element.isJsonPrimitive -> element.asString
        element.isJsonArray -> element.asJsonArray.joinToString("\n") { toReadableString(it) }
        else -> element.asJsonObject.entrySet().joinToString("\n") { toReadableString(it.value) }
    }

    fun toText(element: JsonElement?): String = toReadableString(element)
}
