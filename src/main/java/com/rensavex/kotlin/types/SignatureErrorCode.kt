package com.rensavex.kotlin.types

/**
 * Typed error codes for signature operations.
 */
enum class SignatureErrorCode : RensavexErrorCode {
    /**
     * Each value is set by exactly one SignatureError subtype.
     */
    CREATION_FAILED,
    SIGNING_FAILED,
    CHAIN_NOT_SUPPORTED,
    SERVICE_NOT_INITIALIZED,
    UNAUTHORIZED,
    FORBIDDEN,
    TIMEOUT,
    UNKNOWN,
}
