/*
 * Declares suspending operations for fetching, signing and submitting transactions, signing
 * messages and typed data, and listing transfers. Each returns a Result that pairs a success value
 * with a typed error.
 */
package com.rensavex.kotlin.types

import com.rensavex.kotlin.signers.SignerSelection

interface TransactionOperations {
    suspend fun getTransaction(
        transactionId: String,
    ): Result<Transaction, TransactionError>

    /**
     * Takes a transaction id rather than parameters; the signer defaults to SignerSelection.Admin
     * when omitted.
     */
    suspend fun signAndSubmitTransaction(
        transactionId: String,
        signer: SignerSelection = SignerSelection.Admin,
    ): Result<Transaction, TransactionError>

    suspend fun sendRawTransaction(
        params: TransactionParams,
        signer: SignerSelection = SignerSelection.Admin,
    ): Result<Transaction, TransactionError>

    /**
     * Unlike the transaction calls, typed-data and message signing require an explicit signer and
     * fail with SignatureError.
     */
    suspend fun signTypedData(
        typedDataJson: String,
        signer: SignerSelection,
    ): Result<String, SignatureError>

    suspend fun signMessage(
        message: String,
        signer: SignerSelection,
    ): Result<String, SignatureError>

    suspend fun send(
        recipient: String,
        tokenLocator: String,
        amount: Double,
        idempotencyKey: String? = null,
        signer: SignerSelection = SignerSelection.Admin,
    ): Result<Transaction, TransactionError>

    suspend fun listTransfers(
        tokens: List<String>,
    ): Result<TransferList, TransferError>
}
