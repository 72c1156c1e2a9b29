/*
 * Ties every Solana chain to ChainType.SOLANA. Its single variant, Solana, is not a testnet and
 * passes validation in any environment.
 */
package com.rensavex.kotlin.types

sealed interface SolanaChain : Chain {

    override val chainType: ChainType
        get() = ChainType.SOLANA

    data object Solana : SolanaChain {
        override val name: String =
            "solana"

        override val isTestnet: Boolean
            get() = false

        override fun isValid(isProductionEnvironment: Boolean): Boolean =
            true
    }
}
