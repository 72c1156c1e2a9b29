/*
 * Defines a sealed set of transaction failures, each a data class holding a message and an
 * optional cause. Every subclass fixes its code to a different TransactionErrorCode entry, so the
 * eleven subclasses and eleven codes pair one to one. Because the interface is sealed, a `when`
 * over TransactionError can be exhaustive without an else branch.
 */
package com.rensavex.kotlin.types

sealed interface TransactionError : RensavexError {
    /**
     * Narrowing code to TransactionErrorCode lets callers holding a TransactionError read the enum
     * directly, without a cast.
     */
    override val code: TransactionErrorCode

    data class TransactionCreationFailed(
        override val message: String,
        override val cause: Throwable? = null
    ) : TransactionError {
        /**
         * The code is declared in the class body rather than the constructor, so the data class
         * leaves it out of equals, hashCode, copy and toString. Two errors with the same message
         * and cause therefore compare equal.
         */
        override val code: TransactionErrorCode = TransactionErrorCode.CREATION_FAILED
    }

    data class TransactionNotFound(
        override val message: String,
        override val cause: Throwable? = null
    ) : TransactionError {
        override val code: TransactionErrorCode = TransactionErrorCode.NOT_FOUND
    }

    data class ServiceNotInitialized(
        override val message: String,
        override val cause: Throwable? = null
    ) : TransactionError {
        override val code: TransactionErrorCode = TransactionErrorCode.SERVICE_NOT_INITIALIZED
    }

    data class Unauthorized(
        override val message: String,
        override val cause: Throwable? = null
    ) : TransactionError {
        override val code: TransactionErrorCode = TransactionErrorCode.UNAUTHORIZED
    }

    data class Forbidden(
        override val message: String,
        override val cause: Throwable? = null
    ) : TransactionError {
        override val code: TransactionErrorCode = TransactionErrorCode.FORBIDDEN
    }

    data class RateLimited(
        override val message: String,
        override val cause: Throwable? = null
    ) : TransactionError {
        override val code: TransactionErrorCode = TransactionErrorCode.RATE_LIMITED
    }

    data class SigningFailed(
        override val message: String,
        override val cause: Throwable? = null
    ) : TransactionError {
        override val code: TransactionErrorCode = TransactionErrorCode.SIGNING_FAILED
    }

    data class InvalidTransactionState(
        override val message: String,
        override val cause: Throwable? = null
    ) : TransactionError {
        override val code: TransactionErrorCode = TransactionErrorCode.INVALID_STATE
    }

    data class Timeout(
        override val message: String,
        override val cause: Throwable? = null
    ) : TransactionError {
        override val code: TransactionErrorCode = TransactionErrorCode.TIMEOUT
    }

    data class TransactionFailed(
        override val message: String,
        override val cause: Throwable? = null
    ) : TransactionError {
        override val code: TransactionErrorCode = TransactionErrorCode.FAILED
    }

    /**
     * OPERATION_FAILED is a separate code from FAILED, so callers that branch on code must handle
     * each on its own.
     */
    data class TransactionOperationFailed(
        override val message: String,
        override val cause: Throwable? = null
    ) : TransactionError {
        override val code: TransactionErrorCode = TransactionErrorCode.OPERATION_FAILED
    }
}
