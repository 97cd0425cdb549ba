/*
 * Models an operation's state as one of three cases: Success with its data, Error with an
 * exception, or the single Loading object. Success and Error compare by their payload, so two
 * wrappers of equal content are equal and hash alike. Each of those two also overrides toString
 * with its own parenthesized form.
 */
package com.lorroren.dslayer.util.result

/**
 * A generic class that holds a value with its loading status.
 */
sealed class Result<out T> {

    class Success<out T>(val data: T) : Result<T>() {

        override fun toString(): String {
            return "Success(data=$data)"
        }

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Success<*> -> false
            else -> data == other.data
        }

        /**
         * Null data hashes to 0, in step with equals treating two null payloads as equal.
         */
        override fun hashCode(): Int = data?.hashCode() ?: 0

    }

    class Error(val exception: Exception) : Result<Nothing>() {
        override fun toString(): String {
            return "Error(exception=$exception)"
        }

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Error -> false
            else -> exception == other.exception
        }

        override fun hashCode(): Int = exception.hashCode()
    }

    /**
     * Loading carries no payload, so one shared object serves every loading state.
     */
    object Loading : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }
}
