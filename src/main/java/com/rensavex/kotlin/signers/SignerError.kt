/*
 * Closed set of failures that Signer.sign reports, so a when over them can be checked as
 * exhaustive; only two cases carry a message.
 */
package com.rensavex.kotlin.signers

/** Signer-level failure cases. */
sealed class SignerError {
    data object NotStarted : SignerError()
    data object NotInitialized : SignerError()
    data object TeeNotStarted : SignerError()
    data object InvalidEmail : SignerError()
    data object Cancelled : SignerError()
    data class SigningFailed(val message: String) : SignerError()
    data class Generic(val message: String) : SignerError()
}
