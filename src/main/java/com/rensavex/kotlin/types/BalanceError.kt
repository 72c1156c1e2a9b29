/*
 * Defines the closed set of failures that balance reads and writes can return. Each case carries a
 * message, an optional cause and its own fixed BalanceErrorCode, so callers can match on the
 * subtype or switch on the code.
 */
package com.rensavex.kotlin.types

sealed interface BalanceError : RensavexError {
    /**
     * Every case below must supply a BalanceErrorCode here.
     */
    override val code: BalanceErrorCode

    data class BalanceNotFound(override val message: String, override val cause: Throwable? = null) :
        BalanceError {
        /**
         * Declared in the body, not the constructor, so the data class leaves code out of equals,
         * hashCode, copy and toString.
         */
        override val code = BalanceErrorCode.NOT_FOUND
    }

    data class BalanceOperationFailed(
        override val message: String,
        override val cause: Throwable? = null,
    ) : BalanceError {
        override val code = BalanceErrorCode.OPERATION_FAILED
    }

    data class RateLimited(override val message: String, override val cause: Throwable? = null) :
        BalanceError {
        override val code = BalanceErrorCode.RATE_LIMITED
    }

    data class Unauthorized(override val message: String, override val cause: Throwable? = null) :
        BalanceError {
        override val code = BalanceErrorCode.UNAUTHORIZED
    }

    data class Forbidden(override val message: String, override val cause: Throwable? = null) :
        BalanceError {
        override val code = BalanceErrorCode.FORBIDDEN
    }

    /**
     * This is the only case with a default message, so it can be built with no arguments.
     */
    data class ServiceNotInitialized(
        override val message: String = "Balance service not initialized",
        override val cause: Throwable? = null,
    ) : BalanceError {
        override val code = BalanceErrorCode.SERVICE_NOT_INITIALIZED
    }
}
