package com.rensavex.kotlin.signers

/**
 * Metadata returned from passkey signing operations.
 *
 * Contains information required for verifying passkey signatures.
 *
 * @param authenticatorData The authenticator data from the passkey assertion
 * @param clientDataJSON The client data JSON string from the passkey assertion
 * @param challengeIndex The index where the challenge appears in clientDataJSON (default: 23)
 * @param typeIndex The index where the type appears in clientDataJSON (default: 1)
 * @param userVerificationRequired Whether user verification is required (default: true)
 */
data class PasskeySignMetadata(
    val authenticatorData: String,
    val clientDataJSON: String,
    val challengeIndex: Int = 23,
    val typeIndex: Int = 1,
    val userVerificationRequired: Boolean = true,
)
