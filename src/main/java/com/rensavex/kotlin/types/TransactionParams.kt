package com.rensavex.kotlin.types

/**
 * Sealed interface for different types of transaction parameters
 */
sealed interface TransactionParams {
    /**
     * Every parameter variant must expose its signer as a string.
     */
    val signer: String
}
