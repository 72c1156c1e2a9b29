/*
 * Defines a closed set of signing failures, each a data class that carries a message and an
 * optional cause and fixes its own SignatureErrorCode, so callers can branch exhaustively with
 * when or read the code through RensavexError. ChainNotSupported and Timeout supply default
 * messages, and the other cases require one.
 */
package com.rensavex.kotlin.types

/**
 * Errors that can occur during message signing operations.
 * Conforms to the shared Rensavex error contract.
 */
sealed interface SignatureError : RensavexError {

    /**
     * Narrows the inherited code type to SignatureErrorCode, so any SignatureError exposes a
     * signing-specific code without a cast.
     */
    override val code: SignatureErrorCode

    /**
     * Each case sets its code in the class body, not the constructor, so equals() and copy() cover
     * only message and cause, and a case can never carry a mismatched code.
     */
    data class CreationFailed(
        override val message: String,
        override val cause: Throwable? = null
    ) : SignatureError {
        override val code: SignatureErrorCode = SignatureErrorCode.CREATION_FAILED
    }

    data class SigningFailed(
        override val message: String,
        override val cause: Throwable? = null
    ) : SignatureError {
        override val code: SignatureErrorCode = SignatureErrorCode.SIGNING_FAILED
    }

    data class ChainNotSupported(
        override val message: String = "Message signing is not supported on this chain",
        override val cause: Throwable? = null
    ) : SignatureError {
        override val code: SignatureErrorCode = SignatureErrorCode.CHAIN_NOT_SUPPORTED
    }

    data class ServiceNotInitialized(
        override val message: String,
        override val cause: Throwable? = null
    ) : SignatureError {
        override val code: SignatureErrorCode = SignatureErrorCode.SERVICE_NOT_INITIALIZED
    }

    data class Unauthorized(
        override val message: String,
        override val cause: Throwable? = null
    ) : SignatureError {
        override val code: SignatureErrorCode = SignatureErrorCode.UNAUTHORIZED
    }

    data class Forbidden(
        override val message: String,
        override val cause: Throwable? = null
    ) : SignatureError {
        override val code: SignatureErrorCode = SignatureErrorCode.FORBIDDEN
    }

    data class Timeout(
        override val message: String = "Signature polling timed out",
        override val cause: Throwable? = null
    ) : SignatureError {
        override val code: SignatureErrorCode = SignatureErrorCode.TIMEOUT
    }

    data class Unknown(
        override val message: String,
        override val cause: Throwable? = null
    ) : SignatureError {
        override val code: SignatureErrorCode = SignatureErrorCode.UNKNOWN
    }

}
