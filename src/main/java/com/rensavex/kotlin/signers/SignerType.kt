/*
 * Closed set of signer inputs, each case carrying only its own data.
 */
package com.rensavex.kotlin.signers

/** Supported signer inputs. */
sealed class SignerType {
    data object ApiKey : SignerType()
    data class Email(val email: String) : SignerType()
    data class Phone(val phoneNumber: String) : SignerType()
    /**
     * Public key given as separate X and Y strings.
     */
    data class Passkey(val id: String, val name: String, val publicKeyX: String, val publicKeyY: String) : SignerType()
}
