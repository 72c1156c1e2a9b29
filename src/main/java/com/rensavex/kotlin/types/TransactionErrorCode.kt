/*
 * Lists the transaction error codes, one for each TransactionError subclass, as RensavexErrorCode
 * values.
 */
package com.rensavex.kotlin.types

/**
 * Transaction error codes
 */
enum class TransactionErrorCode : RensavexErrorCode {
    CREATION_FAILED,
    NOT_FOUND,
    SERVICE_NOT_INITIALIZED,
    UNAUTHORIZED,
    FORBIDDEN,
    RATE_LIMITED,
    SIGNING_FAILED,
    INVALID_STATE,
    TIMEOUT,
    FAILED,
    OPERATION_FAILED
}
