package com.rensavex.kotlin.signers

/**
 * Result returned from passkey signing operations.
 *
 * Contains the signature components and metadata needed for verification.
 *
 * @param r The r component of the passkey signature
 * @param s The s component of the passkey signature
 * @param metadata Additional metadata for signature verification
 */
data class PasskeySignResult(
    val r: String,
    val s: String,
    val metadata: PasskeySignMetadata,
)
