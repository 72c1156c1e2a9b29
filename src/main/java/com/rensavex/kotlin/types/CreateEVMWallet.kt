/*
 * Builds an EVMWallet by passing every argument through unchanged and in the same order. The
 * file-level JvmName puts it on a Java class named EVMWalletKt.
 */
@file:JvmName("EVMWalletKt")

package com.rensavex.kotlin.types

import co.touchlab.kermit.Logger

import com.rensavex.kotlin.signers.Signer

/**
 * The operation handles and signer default to null; when transactionOperations is null, the EVM
 * signing calls return ServiceNotInitialized.
 */
fun createEVMWallet(
    evmChain: EVMChain,
    address: String,
    type: WalletType,
    owner: Owner?,
    config: WalletConfig,
    transactionOperations: TransactionOperations? = null,
    balanceOperations: BalanceOperations? = null,
    signer: Signer? = null,
    logger: Logger,
    signerManagementOperations: SignerManagementOperations? = null,
    nftOperations: NFTOperations? = null
) = EVMWallet(
    evmChain,
    address,
    type,
    owner,
    config,
    transactionOperations,
    balanceOperations,
    signer,
    logger,
    signerManagementOperations,
    nftOperations
)
