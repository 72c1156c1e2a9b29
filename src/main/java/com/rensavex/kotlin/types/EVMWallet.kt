/*
 * Adds EVM message and typed-data signing to the base Wallet. Each signing request is delegated to
 * the injected transactionOperations, and a missing service becomes a failure result rather than
 * an exception. The constructor passes every argument up to Wallet, with evmChain as the chain. It
 * keeps the operation handles as private fields so that signing and withSigner can reuse them.
 */
package com.rensavex.kotlin.types

import co.touchlab.kermit.Logger

import com.rensavex.kotlin.signers.Signer
import com.rensavex.kotlin.signers.SignerSelection

class EVMWallet(
    val evmChain: EVMChain,
    address: String,
    type: WalletType,
    owner: Owner?,
    config: WalletConfig,
    private val transactionOperations: TransactionOperations?,
    private val balanceOperations: BalanceOperations?,
    signer: Signer?,
    private val logger: Logger,
    private val signerManagementOperations: SignerManagementOperations? = null,
    private val nftOperations: NFTOperations? = null
) : Wallet(address, type, evmChain, owner, config, transactionOperations, balanceOperations, signer, logger, signerManagementOperations, nftOperations) {

    /**
     * Logs only the class name of the signer selection, never the message, and uses the Admin
     * selection when none is given.
     */
    suspend fun signMessage(message: String, signer: SignerSelection = SignerSelection.Admin): Result<String, SignatureError> {
        logger.d { "evmWallet.signMessage signer=${signer::class.simpleName}" }
        // A null transactionOperations makes the safe call yield null, so the elvis returns
        // ServiceNotInitialized.
        return transactionOperations?.signMessage(message, signer)
            ?: Result.Failure(SignatureError.ServiceNotInitialized("Transaction service not initialized"))
    }

    suspend fun signTypedData(typedDataJson: String, signer: SignerSelection = SignerSelection.Admin): Result<String, SignatureError> {
        logger.d { "evmWallet.signTypedData signer=${signer::class.simpleName}" }
        return transactionOperations?.signTypedData(typedDataJson, signer)
            ?: Result.Failure(SignatureError.ServiceNotInitialized("Transaction service not initialized"))
    }

    /**
     * Returns a copy that shares every dependency and the chain and changes only the signer, so
     * this wallet keeps its old signer.
     */
    override fun withSigner(newSigner: Signer): EVMWallet {
        return EVMWallet(
            evmChain = evmChain,
            address = address,
            type = type,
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
