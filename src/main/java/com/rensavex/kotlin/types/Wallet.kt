package com.rensavex.kotlin.types

import co.touchlab.kermit.Logger
import com.rensavex.kotlin.signers.DelegatedSigner
import com.rensavex.kotlin.signers.Signer
import com.rensavex.kotlin.signers.SignerSelection

/**
 * A wallet instance.
 * Uniform contract for data-access and transactions across wallet types.
 */
open class Wallet(
    /** The wallet's on-chain address */
    val address: String,
    /** The wallet type */
    val type: WalletType,
    /** The wallet's chain information */
    val chain: Chain,
    /** The wallet's owner (if any) */
    val owner: Owner?,
    /** Creation config */
    val config: WalletConfig,
    
    // Internal operation protocols
    private val transactionOperations: TransactionOperations?,
    private val balanceOperations: BalanceOperations?,
    val signer: Signer?,
    private val logger: Logger,
    private val signerManagementOperations: SignerManagementOperations? = null,
    private val nftOperations: NFTOperations? = null
) {
    /** The wallet's chain type */
    val chainType: ChainType
        get() = chain.chainType

    /**
     * Get a transaction by ID.
     */
    suspend fun getTransaction(transactionId: String): Result<Transaction, TransactionError> {
        // A null operations object gives a ServiceNotInitialized failure rather than throwing.
        // Every operation below follows the same rule.
        return transactionOperations?.getTransaction(transactionId)
            ?: Result.Failure(TransactionError.ServiceNotInitialized("Transaction service not initialized"))
    }

    /**
     * Send a transaction from this wallet.
     */
    suspend fun send(
        recipient: String,
        tokenLocator: String,
        amount: Double,
        idempotencyKey: String? = null,
        signer: SignerSelection = SignerSelection.Admin
    ): Result<Transaction, TransactionError> {
        // Only the class name of the selection is logged, not its contents. The lambda form lets
        // the logger skip building the string when debug output is off.
        logger.d { "wallet.send recipient=$recipient tokenLocator=$tokenLocator amount=$amount signer=${signer::class.simpleName}" }
        
        // Here `signer` is the per-call SignerSelection parameter, which defaults to Admin. It
        // shadows the wallet's `signer` property, which this call does not use.
        val result = transactionOperations?.send(recipient, tokenLocator, amount, idempotencyKey, signer)
            ?: Result.Failure(TransactionError.ServiceNotInitialized("Transaction service not initialized"))
        
        // The `when` only logs. The result, including the ServiceNotInitialized fallback, is
        // returned unchanged below.
        when (result) {
            is Result.Success -> logger.d {
                """
                        wallet.send.success recipient=$recipient, tokenLocator=$tokenLocator, amount=$amount
                        """.trimIndent()
            }
            is Result.Failure -> logger.d {
                """
                        wallet.send.failure error=${result.error} recipient=$recipient, tokenLocator=$tokenLocator, amount=$amount
                        """.trimIndent()
            }
        }
        
        return result
    }

    /**
     * Approve a pending transaction.
     */
    suspend fun approve(
        transactionId: String,
        signer: SignerSelection = SignerSelection.Admin
    ): Result<Transaction, TransactionError> {
        logger.d { "wallet.approve transactionId=$transactionId signer=${signer::class.simpleName}" }
        
        val result = transactionOperations?.signAndSubmitTransaction(transactionId, signer)
            ?: Result.Failure(TransactionError.ServiceNotInitialized("Transaction service not initialized"))
        
        when (result) {
            is Result.Success -> logger.d { "wallet.approve.success transactionId=$transactionId" }
            is Result.Failure -> logger.d { "wallet.approve.failure transactionId=$transactionId error=${result.error}" }
        }
        
        return result
    }

    /**
     * Get wallet balances.
     */
    suspend fun balances(tokens: List<String> = emptyList()): Result<Balances, BalanceError> {
        logger.d { "wallet.balances tokens=$tokens" }
        
        val result = balanceOperations?.getBalances(tokens)
            ?: Result.Failure(BalanceError.ServiceNotInitialized("Balance service not initialized"))
        
        when (result) {
            is Result.Success -> logger.d { "wallet.balances.success" }
            is Result.Failure -> logger.d { "wallet.balances.failure error=${result.error}" }
        }
        
        return result
    }

    /**
     * Fund wallet.
     */
    suspend fun fund(token: String, amount: Int, chain: String): Result<Unit, BalanceError> {
        logger.d { "wallet.fund token=$token amount=$amount chain=$chain" }
        
        // Inside fund, `chain` is the String parameter, not the wallet's Chain property. The
        // amount is an Int here, while send takes a Double.
        return balanceOperations?.fund(token, amount, chain)
            ?: Result.Failure(BalanceError.ServiceNotInitialized("Balance service not initialized"))
    }

    /**
     * Send a raw transaction.
     */
    suspend fun sendTransaction(
        params: TransactionParams,
        signer: SignerSelection = SignerSelection.Admin
    ): Result<Transaction, TransactionError> {
        logger.d { "wallet.sendTransaction signer=${signer::class.simpleName}" }
        
        val result = transactionOperations?.sendRawTransaction(params, signer)
            ?: Result.Failure(TransactionError.ServiceNotInitialized("Transaction service not initialized"))
        
        when (result) {
            is Result.Success -> logger.d { "wallet.sendTransaction.success transactionId=${result.value.id} hash=${result.value.onChain.txId}" }
            is Result.Failure -> logger.d { "wallet.sendTransaction.failure error=${result.error}" }
        }
        
        return result
    }

    /**
     * Get wallet NFTs.
     */
    suspend fun nfts(page: Int = 1, perPage: Int = 20): Result<List<NFT>, WalletError> {
        // The Stellar check comes before logging and before nftOperations is touched, so an
        // unsupported chain returns a failure with no log entry. nftOperations may still be null
        // when passed on.
        when (chain) {
            is StellarChain -> {
                return Result.Failure(WalletError.ChainNotSupported("NFT listing is not supported on Stellar"))
            }
            else -> { /* Continue */ }
        }
        
        logger.d { "wallet.nfts page=$page perPage=$perPage" }
        
        return nftOperations.fetchNFTs(page, perPage)
    }

    /**
     * List received transfers for this wallet.
     */
    suspend fun listTransfers(tokens: List<String> = emptyList()): Result<TransferList, TransferError> {
        logger.d { "wallet.listTransfers tokens=$tokens" }
        
        // Transfers report TransferError, not TransactionError, even though they go through
        // transactionOperations.
        return transactionOperations?.listTransfers(tokens)
            ?: Result.Failure(TransferError.ServiceNotInitialized("Transaction service not initialized"))
    }

    /**
     * Configure this wallet to use a delegated signer for transactions.
     *
     * @param signer The DelegatedSigner to configure for this wallet
     * @return `Result.Success` when the signer is configured successfully, or `Result.Failure`
     *         with a `WalletError` describing what went wrong.
     */
    suspend fun useSigner(signer: DelegatedSigner): Result<Unit, WalletError> {
        logger.d { "wallet.useSigner signer=${signer::class.simpleName}" }
        
        // The DelegatedSigner parameter shadows the `signer` property. The property is not changed
        // here, and withSigner is the way to get a wallet with another signer.
        return signerManagementOperations?.useSigner(signer)
            ?: Result.Failure(WalletError.ServiceNotInitialized("Signer management not initialized"))
    }

    /**
     * Add a delegated signer to this wallet.
     */
    suspend fun addSigner(signer: DelegatedSigner): Result<Unit, WalletError> {
        logger.d { "wallet.addSigner signer=${signer::class.simpleName}" }
        
        return signerManagementOperations?.addSigner(signer)
            ?: Result.Failure(WalletError.ServiceNotInitialized("Signer management not initialized"))
    }

    /**
     * Remove a delegated signer from this wallet.
     */
    suspend fun removeSigner(signer: DelegatedSigner): Result<Unit, WalletError> {
        logger.d { "wallet.removeSigner signer=${signer::class.simpleName}" }
        
        return signerManagementOperations?.removeSigner(signer)
            ?: Result.Failure(WalletError.ServiceNotInitialized("Signer management not initialized"))
    }

    /**
     * Check whether the wallet needs recovery.
     */
    suspend fun needsRecovery(): Boolean {
        logger.d { "wallet.needsRecovery" }
        
        // With no signer management this returns false rather than a failure, so callers cannot
        // tell a missing service from "no recovery needed".
        return signerManagementOperations?.needsRecovery() ?: false
    }

    /**
     * Recover the wallet.
     */
    suspend fun recover(): Result<Unit, WalletError> {
        logger.d { "wallet.recover" }
        
        return signerManagementOperations?.recover()
            ?: Result.Failure(WalletError.ServiceNotInitialized("Signer management not initialized"))
    }

    /**
     * Check if a signer is registered on this wallet by its locator.
     */
    fun signerIsRegistered(locator: String): Boolean {
        logger.d { "wallet.signerIsRegistered locator=$locator" }
        
        // As with needsRecovery, a missing signer management service reads as "not registered"
        // instead of an error.
        return signerManagementOperations?.signerIsRegistered(locator) ?: false
    }

    /**
     * List the delegated signers currently authorized on this wallet.
     */
    suspend fun signers(): Result<List<DelegatedSignerData>, WalletError> {
        logger.d { "wallet.signers" }
        
        return signerManagementOperations?.signers()
            ?: Result.Failure(WalletError.ServiceNotInitialized("Signer management not initialized"))
    }

    /**
     * Create a new wallet instance with a different signer.
     * This allows operating the same wallet with different authorities without swapping the signer in-place.
     */
    open fun withSigner(newSigner: Signer): Wallet {
        // The copy shares the same operation objects, owner and config with this wallet, so only
        // the signer field differs between the two. It is always built as a plain Wallet, so a
        // subclass must override this to keep its own type.
        return Wallet(
            address = address,
            type = type,
            chain = chain,
            owner = owner,
            config = config,
            transactionOperations = transactionOperations,
            balanceOperations = balanceOperations,
            signer = newSigner,
            logger = logger,
            signerManagementOperations = signerManagementOperations,
            nftOperations = nftOperations
        )
    }
}
