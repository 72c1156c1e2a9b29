package com.rensavex.kotlin.types

/**
 * Error codes for balance operations.
 */
enum class BalanceErrorCode : RensavexErrorCode {
    /** The requested resource was not found */
    NOT_FOUND,

    /** Authentication required */
    UNAUTHORIZED,

    /** Access denied */
    FORBIDDEN,

    /** Too many requests */
    RATE_LIMITED,

    /** The operation failed */
    OPERATION_FAILED,

    /** Balance service not initialized */
    SERVICE_NOT_INITIALIZED,
}
