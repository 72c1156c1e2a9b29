/*
 * Carries an encoded Solana transaction, its signer and optional fee settings.
 */
package com.rensavex.kotlin.types

data class SolanaTransactionParams(
    val transaction: String,
    override val signer: String,
    val feeConfig: FeeConfig? = null
) : TransactionParams
