package com.rensavex.kotlin.types

/**
 * Details about a transaction error, with structured
 * information such as revert reasons.
 */
data class TransactionErrorDetails(
    val reason: String,
    val message: String,
    val revert: Revert?,
) {
    /**
     * Null when the error carries no revert information.
     */
    data class Revert(
        val type: String,
        val reason: String,
        val simulationLink: String,
    )
}
