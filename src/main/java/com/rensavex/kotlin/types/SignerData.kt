/*
 * Models each kind of wallet signer as a closed set of variants that all expose a locator string.
 * Email, Phone and ExternalWallet build their locator from their main value plus a prefix, unless
 * a locator is passed in.
 */
package com.rensavex.kotlin.types

sealed class SignerData {
    abstract val locator: String

    data class Device(override val locator: String) : SignerData()

    data class Passkey(
        val id: String,
        val name: String,
        val publicKeyX: String,
        val publicKeyY: String,
        val validatorContractVersion: String,
        override val locator: String,
    ) : SignerData()

    data class ApiKey(val address: String, override val locator: String) : SignerData()

    data class Email(
        val email: String,
        override val locator: String = "email:$email"
    ) : SignerData(), NonCustodialSigner

    data class Phone(
        val phone: String,
        override val locator: String = "phone:$phone"
    ) : SignerData(), NonCustodialSigner

    data class ExternalWallet(
        val address: String,
        override val locator: String = "external-wallet:$address"
    ) : SignerData()
}
