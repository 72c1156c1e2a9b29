package com.rensavex.kotlin.types

/**
 * Represents a transaction with complete information
 */
data class Transaction(
    val id: String,
    val status: TransactionStatus,
    val onChain: OnChainData,
    val params: TransactionParams,
    val walletType: WalletType,
    val createdAt: Long,
    val approvals: Approvals?,
    val error: TransactionErrorDetails?
)
