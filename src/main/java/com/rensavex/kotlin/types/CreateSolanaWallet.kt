/*
 * Builds a SolanaWallet by passing every argument by name straight into its constructor. The
 * file-level JVM name makes Java callers reach this function on a class called SolanaWalletKt.
 */
@file:JvmName("SolanaWalletKt")

package com.rensavex.kotlin.types

import co.touchlab.kermit.Logger

import com.rensavex.kotlin.signers.Signer

/**
 * Transaction, balance and signer operations default to null here, so callers may leave them out
 * even though the SolanaWallet constructor requires them.
 */
fun createSolanaWallet(
    solanaChain: SolanaChain,
    address: String,
    type: WalletType,
    owner: Owner?,
    config: WalletConfig,
    transactionOperations: TransactionOperations? = null,
    balanceOperations: BalanceOperations? = null,
    signer: Signer? = null,
    logger: Logger,
    signerManagementOperations: SignerManagementOperations? = null,
    nftOperations: NFTOperations? = null,
): SolanaWallet = SolanaWallet(
    solanaChain = solanaChain,
    address = address,
    type = type,
    owner = owner,
    config = config,
    transactionOperations = transactionOperations,
    balanceOperations = balanceOperations,
    signer = signer,
    logger = logger,
    signerManagementOperations = signerManagementOperations,
    nftOperations = nftOperations
)
