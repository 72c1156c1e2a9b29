package com.rensavex.kotlin.types

/**
 * Authentication error codes.
 */
enum class AuthErrorCode : RensavexErrorCode {
    /** Invalid credentials */
    INVALID_CREDENTIALS,

    /** Token has expired */
    TOKEN_EXPIRED,

    /** User not authorized for action */
    UNAUTHORIZED,

    /** Server-side error */
    SERVER_ERROR,

    /** Rate limit exceeded */
    RATE_LIMITED,

    /** Authentication not initialized */
    NOT_INITIALIZED
}
