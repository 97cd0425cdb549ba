package json

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Wildcards in reflected generic types, e.g. Kotlin's `List<Genre>` seen as `List<? extends Genre>`.
 */
object TypeHelper {

    /** Whether a type argument of [type] (at any depth) is a wildcard. */
    fun hasWildcard(type: Type): Boolean = when (type) {
        is WildcardType -> true
        is ParameterizedType -> type.actualTypeArguments.any { hasWildcard(it) }
        else -> false
    }

    /** [type] with each wildcard replaced by its upper bound, e.g. `List<Genre>`. */
    fun stripWildcards(type: Type): Type = when (type) {
        is WildcardType -> stripWildcards(type.upperBounds[0])
        is ParameterizedType -> {
            val arguments = type.actualTypeArguments.map { stripWildcards(it) }.toTypedArray()
            object : ParameterizedType {
                override fun getActualTypeArguments() = arguments
                override fun getRawType() = type.rawType
                override fun getOwnerType() = type.ownerType
                override fun toString() = "${(type.rawType as Class<*>).name}<${arguments.joinToString { it.typeName }}>"
            }
        }
        else -> type
    }
}
