/*
 * Defines the closed set of errors that wallet operations can report, as a sealed interface over
 * RensavexError. Each variant is a data class that carries a message and an optional underlying
 * cause, and fixes its own WalletErrorCode. Callers can branch exhaustively on the variant type
 * with `when`, or read `code` when only the category matters.
 */
package com.rensavex.kotlin.types

/**
 * Represents the possible errors that can occur during wallet operations.
 */
public sealed interface WalletError : RensavexError {
    /**
     * Overrides the `code` declared on RensavexError with the WalletErrorCode type, so every
     * variant must supply a wallet-specific code.
     */
    override val code: WalletErrorCode

    // Service Lifecycle Errors
    public data class ServiceNotInitialized(
        override val message: String = "Wallet service not initialized",
        override val cause: Throwable? = null,
    ) : WalletError {
        /**
         * This is the only variant with a default message, so it can be constructed with no
         * arguments.
         */
        override val code: WalletErrorCode = WalletErrorCode.SERVICE_NOT_INITIALIZED
    }

    // Wallet Errors
    public data class RateLimited(
        override val message: String,
        override val cause: Throwable? = null,
    ) : WalletError {
        /**
         * `code` is declared in the class body, not in the constructor, so it is left out of the
         * data class's equals, hashCode, toString and copy. Two instances with the same message
         * and cause are equal, and copy can never change the code.
         */
        override val code: WalletErrorCode = WalletErrorCode.RATE_LIMITED
    }

    public data class WalletNotFound(
        override val message: String,
        override val cause: Throwable? = null,
    ) : WalletError {
        override val code: WalletErrorCode = WalletErrorCode.NOT_FOUND
    }

    public data class WalletOperationFailed(
        override val message: String,
        override val cause: Throwable? = null,
    ) : WalletError {
        override val code: WalletErrorCode = WalletErrorCode.OPERATION_FAILED
    }

    public data class Unauthorized(
        override val message: String,
        override val cause: Throwable? = null,
    ) : WalletError {
        override val code: WalletErrorCode = WalletErrorCode.UNAUTHORIZED
    }

    public data class Forbidden(
        override val message: String,
        override val cause: Throwable? = null,
    ) : WalletError {
        override val code: WalletErrorCode = WalletErrorCode.FORBIDDEN
    }

    public data class InvalidInput(
        override val message: String,
        override val cause: Throwable? = null,
    ) : WalletError {
        override val code: WalletErrorCode = WalletErrorCode.INVALID_INPUT
    }

    // Signer Errors
    public data class InvalidSigner(
        override val message: String,
        override val cause: Throwable? = null,
    ) : WalletError {
        override val code: WalletErrorCode = WalletErrorCode.INVALID_SIGNER
    }

    public data class SigningError(
        override val message: String,
        override val cause: Throwable? = null,
    ) : WalletError {
        override val code: WalletErrorCode = WalletErrorCode.SIGNING_ERROR
    }

    public data class DeviceSignerNotSupported(
        override val message: String,
        override val cause: Throwable? = null,
    ) : WalletError {
        override val code: WalletErrorCode = WalletErrorCode.DEVICE_SIGNER_NOT_SUPPORTED
    }

    public data class ChainNotSupported(
        override val message: String,
        override val cause: Throwable? = null
    ) : WalletError {
        override val code: WalletErrorCode = WalletErrorCode.CHAIN_NOT_SUPPORTED
    }

    public data class SignerNotRegistered(
        override val message: String,
        override val cause: Throwable? = null,
    ) : WalletError {
        /**
         * As with every variant here, `cause` defaults to null, so the error can be raised without
         * an underlying exception.
         */
        override val code: WalletErrorCode = WalletErrorCode.SIGNER_NOT_REGISTERED
    }

}
