package com.rensavex.kotlin.types

/**
 * Represents the categorical type of a blockchain network.
 *
 * This enum is used to broadly classify blockchains, enabling the SDK to dispatch
 * actions to the correct chain-specific implementation.
 */
enum class ChainType {
    EVM,
    SOLANA,
    STELLAR,
    UNKNOWN,
    ;

    /**
     * A standardized, lowercase name for the chain type.
     */
    val chainName: String
        get() =
            when (this) {
                // The when is exhaustive, so adding an enum entry requires adding its lowercase
                // name here.
                EVM -> "evm"
                SOLANA -> "solana"
                STELLAR -> "stellar"
                UNKNOWN -> "unknown"
            }
}
