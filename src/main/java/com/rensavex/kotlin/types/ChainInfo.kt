package com.rensavex.kotlin.types

/**
 * Provides chain-specific token information.
 *
 * This sealed interface allows for type-safe chain requests by ensuring that
 * only relevant identifiers (like a contract address) are provided for each chain type.
 */
sealed interface ChainInfo {
    /**
     * Represents information for an EVM chain.
     *
     * @param contractAddress The address of the token contract, or null.
     */
    data class EVM(
        val contractAddress: String?,
    ) : ChainInfo

    /**
     * Represents information for a Solana chain.
     *
     * @param mintHash The mint address of the token, or null.
     */
    data class Solana(
        val mintHash: String?,
    ) : ChainInfo

    /**
     * Represents information for a Stellar chain.
     *
     * @param contractId The contract ID of a Stellar asset, or null.
     */
    data class Stellar(
        val contractId: String?,
    ) : ChainInfo
}
