package com.rensavex.kotlin.signers

/** Result of a signing operation, keeping passkey details when present. */
sealed class SigningOutput {
    /**
     * Signer.signForApproval wraps a successful sign() result here by default.
     */
    data class Standard(val value: String) : SigningOutput()
    data class Passkey(val result: PasskeySignResult) : SigningOutput()
}
