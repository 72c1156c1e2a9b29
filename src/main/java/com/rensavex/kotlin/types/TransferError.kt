/*
 * Models transfer failures as a sealed set of data classes. Each carries a message and an optional
 * cause, and fixes its own TransferErrorCode, so callers can branch exhaustively on the type or
 * read the code.
 */
package com.rensavex.kotlin.types

// ===== Transfer Errors =====

sealed interface TransferError : RensavexError {
    /**
     * Narrows the inherited code to TransferErrorCode, so every variant must supply one.
     */
    override val code: TransferErrorCode

    data class LoadFailed(
        override val message: String,
        override val cause: Throwable? = null,
    ) : TransferError {
        override val code = TransferErrorCode.LOAD_FAILED
    }

    data class Unauthorized(
        override val message: String,
        override val cause: Throwable? = null,
    ) : TransferError {
        override val code = TransferErrorCode.UNAUTHORIZED
    }

    data class ServiceNotInitialized(
        override val message: String,
        override val cause: Throwable? = null,
    ) : TransferError {
        override val code = TransferErrorCode.SERVICE_NOT_INITIALIZED
    }

    data class Unknown(
        override val message: String,
        override val cause: Throwable? = null,
    ) : TransferError {
        override val code = TransferErrorCode.UNKNOWN
    }
}
