package com.rensavex.kotlin.types

/**
 * Parameters for a Stellar transaction
 */
data class StellarTransactionParams(
    /**
     * The transaction
     */
    val transaction: String,
    
    /**
     * Optional signer to use for the transaction
     */
    override val signer: String? = null,
) : TransactionParams
