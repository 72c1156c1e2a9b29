package com.rensavex.kotlin.types

import kotlinx.serialization.Serializable

/**
 * Represents the different types of delegated signers.
 *
 * This enum is used to identify the kind of signer associated with an account.
 */
@Serializable(with = DelegatedSignerTypeSerializer::class)
enum class DelegatedSignerType(val value: String) {
    /**
     * A signer managed by the local device.
     */
    DEVICE("device"),

    /**
     * A signer identified by an email address.
     */
    EMAIL("email"),

    /**
     * A signer identified by a phone number.
     */
    PHONE("phone"),

    /**
     * A signer from an external wallet.
     */
    EXTERNAL_WALLET("external-wallet"),

    /**
     * A signer based on a passkey.
     */
    PASSKEY("passkey"),

    /**
     * An API key-based signer.
     */
    API_KEY("api-key"),

    /**
     * An unknown signer type not explicitly handled by `DelegatedSignerType`.
     */
    UNKNOWN(""),
    ;

    /**
     * Matching is exact and case-sensitive, with UNKNOWN excluded, so null, an empty string and
     * unlisted strings such as "Email" all map to UNKNOWN; the serializer depends on this never
     * throwing.
     */
    companion object {
        /**
         * Converts a string value to its corresponding `DelegatedSignerType` enum.
         */
        fun from(value: String?): DelegatedSignerType =
            entries.firstOrNull { it.value == value && it != UNKNOWN } ?: UNKNOWN
    }
}
