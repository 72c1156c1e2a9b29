/*
 * Supplies a top-level factory that forwards every argument unchanged to StellarWallet's internal
 * constructor. The JvmName annotation exposes it to Java as a static method of StellarWalletKt.
 */
@file:JvmName("StellarWalletKt")

package com.rensavex.kotlin.types

import co.touchlab.kermit.Logger
import com.rensavex.kotlin.signers.Signer

/**
 * Creates a new StellarWallet instance
 */
fun createStellarWallet(
    stellarChain: StellarChain,
    address: String,
    type: WalletType,
    owner: Owner?,
    config: WalletConfig,
    transactionOperations: TransactionOperations? = null,
    balanceOperations: BalanceOperations? = null,
    signer: Signer? = null,
    logger: Logger,
    signerManagementOperations: SignerManagementOperations? = null,
): StellarWallet {
    // Omitted operation handlers and signer arrive here as null, and StellarWallet passes them on
    // to Wallet as null.
    return StellarWallet(
        stellarChain = stellarChain,
        address = address,
        type = type,
        owner = owner,
        config = config,
        transactionOperations = transactionOperations,
        balanceOperations = balanceOperations,
        signer = signer,
        logger = logger,
        signerManagementOperations = signerManagementOperations
    )
}
