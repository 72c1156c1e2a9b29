package com.rensavex.kotlin.types

/**
 * Outcome of an SDK operation: a [Success] holding its value or a [Failure] holding its typed
 * error.
 */
sealed class Result<out T, out E> {
    data class Success<out T>(val value: T) : Result<T, Nothing>()

    data class Failure<out E>(val error: E) : Result<Nothing, E>()
}
