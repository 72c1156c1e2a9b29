/*
 * Models network failures as a sealed hierarchy in which each data class subtype fixes code to one
 * NetworkErrorCode constant, so callers can branch exhaustively with when over the subtypes or
 * compare by code.
 */
package com.rensavex.kotlin.types

sealed interface NetworkError : RensavexError {
    /**
     * Narrows code to NetworkErrorCode, so every subtype must supply one of that enum's constants.
     */
    override val code: NetworkErrorCode

    data class HttpError(
        val statusCode: Int,
        override val message: String,
        override val cause: Throwable? = null,
        val body: String? = null,
    ) : NetworkError {
        /**
         * Declared in the body rather than the constructor, so code is left out of the generated
         * equals, hashCode, toString and copy.
         */
        override val code = NetworkErrorCode.HTTP_ERROR
    }

    data class ConnectionError(
        override val message: String,
        override val cause: Throwable? = null,
    ) : NetworkError {
        override val code = NetworkErrorCode.CONNECTION_ERROR
    }

    data class TimeoutError(
        override val message: String,
        override val cause: Throwable? = null,
    ) : NetworkError {
        override val code = NetworkErrorCode.TIMEOUT_ERROR
    }

    data class ParseError(
        override val message: String,
        override val cause: Throwable? = null,
    ) : NetworkError {
        override val code = NetworkErrorCode.PARSE_ERROR
    }

    data class UnknownError(
        override val message: String,
        override val cause: Throwable? = null,
    ) : NetworkError {
        override val code = NetworkErrorCode.UNKNOWN_ERROR
    }

    data class ServiceNotInitialized(
        override val message: String = "Service not initialized",
        override val cause: Throwable? = null,
    ) : NetworkError {
        override val code = NetworkErrorCode.SERVICE_NOT_INITIALIZED
    }
}
