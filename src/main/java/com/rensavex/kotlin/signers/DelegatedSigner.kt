package com.rensavex.kotlin.signers

/**
 * Sealed class representing different types of delegated signers.
 *
 * Delegated signers are authorized entities that can sign on behalf of the wallet owner.
 * Every type carries an optional [expiresAt] timestamp.
 *
 * Available signer types:
 * - [PasskeyActivation]: Signs through the supplied [PasskeyActivation.onSignWithPasskey] callback
 * - [Locator]: References a signer by its locator
 * - [Passkey]: A passkey identified by id, name and public key coordinates
 * - [Device]: A device-based signer
 * - [ExternalWallet]: Delegates to an external wallet by address
 * - [Email]: A signer identified by an email address
 * - [Phone]: A signer identified by a phone number
 * - [ApiKey]: API key-based delegated signing
 *
 * Example usage:
 * ```kotlin
 * // Passkey activation with custom signing logic
 * val passkeySigner = DelegatedSigner.PasskeyActivation(
 *   locator = "wallet-locator",
 *   onSignWithPasskey = { message ->
 *     // Implement passkey-based signing logic
 *     PasskeySignResult(
 *       r = "0x...",
 *       s = "0x...",
 *       metadata = PasskeySignMetadata(
 *         authenticatorData = "0x...",
 *         clientDataJSON = "{...}"
 *       )
 *     )
 *   }
 * )
 *
 * // Locator-based signer
 * val locatorSigner = DelegatedSigner.Locator(
 *   locator = "wallet-locator",
 *   expiresAt = expirationTimestamp
 * )
 *
 * // External wallet signer
 * val walletSigner = DelegatedSigner.ExternalWallet(address = "0x...")
 *
 * // Email signer
 * val emailSigner = DelegatedSigner.Email(email = "user@example.com")
 * ```
 */
sealed class DelegatedSigner {
    /**
     * Defaults to null in every subtype; no range or ordering check is applied here.
     */
    abstract val expiresAt: Long?

    class PasskeyActivation(
        val locator: String,
        val onSignWithPasskey: suspend (message: String) -> PasskeySignResult,
        override val expiresAt: Long? = null,
    ) : DelegatedSigner()

    /**
     * The data classes below compare by all fields, including expiresAt, so the same locator with
     * different expiry values is unequal.
     */
    data class Locator(
        val locator: String,
        override val expiresAt: Long? = null,
    ) : DelegatedSigner()

    data class Email(
        val email: String,
        override val expiresAt: Long? = null,
    ) : DelegatedSigner()

    data class Phone(
        val phoneNumber: String,
        override val expiresAt: Long? = null,
    ) : DelegatedSigner()

    data class Passkey(
        val id: String,
        val name: String,
        val publicKeyX: String,
        val publicKeyY: String,
        override val expiresAt: Long? = null,
    ) : DelegatedSigner()

    data class ExternalWallet(
        val address: String,
        override val expiresAt: Long? = null,
    ) : DelegatedSigner()

    /**
     * Device and ApiKey carry only expiresAt, so instances with equal expiry, including two with
     * null, compare equal.
     */
    data class Device(
        override val expiresAt: Long? = null,
    ) : DelegatedSigner()

    /** API key-based delegated signing. */
    data class ApiKey(
        override val expiresAt: Long? = null,
    ) : DelegatedSigner()
}
