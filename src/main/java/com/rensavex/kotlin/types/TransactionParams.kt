package com.rensavex.kotlin.types

/**
 * Sealed interface for different types of transaction parameters
 */
sealed interface TransactionParams {
    /**
     * Every parameter variant exposes its signer as a string; it may be null where the signer is
     * optional, as for Stellar.
     */
    val signer: String?
}
