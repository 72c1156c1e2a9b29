package com.rensavex.kotlin.types

/**
 * Represents a generic delegated signer on an account.
 *
 * This class can represent any type of signer (e.g., passkey, external wallet, API key)
 * by parsing its information from the canonical `locator` string.
 *
 * @param locator The canonical locator string for the signer, in the format "type:identifier".
 * @param status The current status of the delegated signer.
 */
data class DelegatedSignerData(
    val locator: String,
    val status: DelegatedSignerStatus = DelegatedSignerStatus.UNKNOWN,
) {
    /**
     * Extracts the signer type from the locator string.
     * For example, from "email:user@mail.example", it returns [DelegatedSignerType.EMAIL].
     */
    val type: DelegatedSignerType
        get() {
            // Only the first colon counts, so "email:a:b" gives type "email" and identifier "a:b".
            val separatorIndex = locator.indexOf(':')
            // A locator with no colon passes null, which from maps to UNKNOWN.
            val typeString = if (separatorIndex >= 0) locator.substring(0, separatorIndex) else null
            return DelegatedSignerType.from(typeString)
        }

    /**
     * Extracts the identifier from the locator string.
     * For example, from "email:user@mail.example", it returns "user@mail.example".
     */
    val identifier: String
        get() {
            val separatorIndex = locator.indexOf(':')
            return if (separatorIndex >= 0) {
                locator.substring(separatorIndex + 1)
            } else {
                // With no colon the whole locator is the identifier, for example "abc" gives
                // "abc".
                locator
            }
        }

    /**
     * Converts this representation to a [SignerData] object if the signer type
     * is expected to use a prefixed locator (i.e., Email or Phone).
     *
     * @return A [SignerData] instance, or `null` if the signer is of a type that does not
     *         use a prefixed locator (like Device, API Key, etc.).
     */
    fun toSignerData(): SignerData? =
        when (this.type) {
            // SignerData receives both the identifier without its prefix and the full locator.
            DelegatedSignerType.EMAIL -> SignerData.Email(identifier, locator)
            DelegatedSignerType.PHONE -> SignerData.Phone(identifier, locator)
            else -> null
        }
}
