package com.rensavex.kotlin.types

/**
 * Parameters for submitting a transaction on an EVM chain.
 * @property calls A list of transaction calls to be executed.
 * @property chain The target EVM chain for the transaction.
 * @property signer The signer identifier (e.g., "email:user@mail.example").
 */
data class EVMTransactionParams(
    val calls: List<Call>,
    val chain: EVMChain,
    override val signer: String,
) : TransactionParams
