/*
 * Models a closed set of authentication failures. Each is a data class with a defaulted message,
 * an optional cause and a fixed AuthErrorCode. Because the interface is sealed, a when over
 * AuthError can cover every case without an else branch.
 */
package com.rensavex.kotlin.types

/**
 * Auth-specific errors.
 */
sealed interface AuthError : RensavexError {
    /**
     * Narrows the inherited code to AuthErrorCode, so every subtype must supply an auth code.
     */
    override val code: AuthErrorCode

    /** The provided credentials are invalid */
    data class InvalidCredentials(
        override val message: String = "Invalid credentials",
        override val cause: Throwable? = null
    ) : AuthError {
        /**
         * Declared in the body, so code is left out of equals, hashCode, copy and toString.
         */
        override val code: AuthErrorCode = AuthErrorCode.INVALID_CREDENTIALS
    }

    /** The token has expired */
    data class TokenExpired(
        override val message: String = "Token expired",
        override val cause: Throwable? = null
    ) : AuthError {
        override val code: AuthErrorCode = AuthErrorCode.TOKEN_EXPIRED
    }

    /** The user is not authorized for the requested action */
    data class Unauthorized(
        override val message: String = "Unauthorized",
        override val cause: Throwable? = null
    ) : AuthError {
        override val code: AuthErrorCode = AuthErrorCode.UNAUTHORIZED
    }

    /** Server-side error occurred */
    data class ServerError(
        override val message: String = "Server error",
        val statusCode: Int? = null,
        override val cause: Throwable? = null
    ) : AuthError {
        /**
         * Only statusCode, message and cause decide equality here, since code never varies within
         * a class.
         */
        override val code: AuthErrorCode = AuthErrorCode.SERVER_ERROR
    }

    /** Authentication rate limit exceeded */
    data class RateLimited(
        override val message: String = "Rate limited",
        override val cause: Throwable? = null
    ) : AuthError {
        override val code: AuthErrorCode = AuthErrorCode.RATE_LIMITED
    }

    /** Authentication has not been initialized */
    data class NotInitialized(
        override val message: String = "Auth not initialized",
        override val cause: Throwable? = null
    ) : AuthError {
        /**
         * Each subtype maps to exactly one enum entry.
         */
        override val code: AuthErrorCode = AuthErrorCode.NOT_INITIALIZED
    }
}
