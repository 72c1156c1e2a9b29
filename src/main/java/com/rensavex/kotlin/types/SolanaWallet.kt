/*
 * Specializes Wallet for Solana by passing a SolanaChain up as the base chain and every other
 * argument through unchanged. It also keeps its own private references to the operation objects
 * and logger. Those references let withSigner build a fresh wallet that shares every dependency
 * but the signer, which leaves the original wallet untouched.
 */
package com.rensavex.kotlin.types

import co.touchlab.kermit.Logger

import com.rensavex.kotlin.signers.Signer

/**
 * The chain is also held here as a SolanaChain, so Solana-specific callers get that type directly.
 */
class SolanaWallet(
    val solanaChain: SolanaChain,
    address: String,
    type: WalletType,
    owner: Owner?,
    config: WalletConfig,
    private val transactionOperations: TransactionOperations?,
    private val balanceOperations: BalanceOperations?,
    signer: Signer?,
    private val logger: Logger,
    private val signerManagementOperations: SignerManagementOperations? = null,
    private val nftOperations: NFTOperations? = null,
) : Wallet(
    address = address,
    type = type,
    chain = solanaChain,
    owner = owner,
    config = config,
    transactionOperations = transactionOperations,
    balanceOperations = balanceOperations,
    signer = signer,
    logger = logger,
    signerManagementOperations = signerManagementOperations,
    nftOperations = nftOperations
) {
    /**
     * The return type is SolanaWallet rather than Wallet, so callers keep the Solana type after
     * swapping signers. Address, type, owner and config are read back from the base class.
     */
    override fun withSigner(newSigner: Signer): SolanaWallet {
        return SolanaWallet(
            solanaChain = this.solanaChain,
            address = this.address,
            type = this.type,
            owner = this.owner,
            config = this.config,
            transactionOperations = this.transactionOperations,
            balanceOperations = this.balanceOperations,
            signer = newSigner,
            logger = this.logger,
            signerManagementOperations = this.signerManagementOperations,
            nftOperations = this.nftOperations
        )
    }
}
