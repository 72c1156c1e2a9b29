/*
 * Defines a Wallet subclass bound to a StellarChain, and its constructor also hands that same
 * chain to Wallet as its chain. withSigner returns a new instance instead of modifying this one.
 * The operation handlers and logger are kept in private fields so that those copies can reuse
 * them.
 */
package com.rensavex.kotlin.types

import co.touchlab.kermit.Logger
import com.rensavex.kotlin.signers.Signer

/**
 * Stellar wallet implementation
 */
class StellarWallet internal constructor(
    val stellarChain: StellarChain,
    address: String,
    type: WalletType,
    owner: Owner?,
    config: WalletConfig,
    private val transactionOperations: TransactionOperations?,
    private val balanceOperations: BalanceOperations?,
    signer: Signer?,
    private val logger: Logger,
    private val signerManagementOperations: SignerManagementOperations? = null,
) : Wallet(
    address = address,
    type = type,
    chain = stellarChain,
    owner = owner,
    config = config,
    transactionOperations = transactionOperations,
    balanceOperations = balanceOperations,
    signer = signer,
    logger = logger,
    signerManagementOperations = signerManagementOperations
) {
    /**
     * Get a new StellarWallet with the provided signer
     */
    override fun withSigner(newSigner: Signer): StellarWallet {
        // Every other value is copied, including the same handler objects and logger, so the only
        // difference is the new signer.
        return StellarWallet(
            stellarChain = stellarChain,
            address = address,
            type = type,
            owner = owner,
            config = config,
            transactionOperations = transactionOperations,
            balanceOperations = balanceOperations,
            signer = newSigner,
            logger = logger,
            signerManagementOperations = signerManagementOperations
        )
    }
}
