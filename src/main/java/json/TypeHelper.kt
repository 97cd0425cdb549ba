package json

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Wildcards in reflected generic types, e.g. Kotlin's `List<Genre>` seen as `List<? extends Genre>`.
 */
object TypeHelper {

    /**
     * Whether [type] is a star projection (`List<*>`): a wildcard bounded only as the type's own
     * parameter is. `List<? extends Genre>` is not; its wildcard is stripped instead.
     */
    fun hasWildcard(type: ParameterizedType): Boolean =
        (type.rawType as Class<*>).typeParameters.withIndex().any { (i, variable) ->
            val argument = type.actualTypeArguments[i]
            argument is WildcardType && variable.bounds.any { it in argument.upperBounds }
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
