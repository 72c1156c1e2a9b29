/*
 * Ties every Stellar chain to ChainType.STELLAR. Its only variant, Stellar, is not a testnet and
 * passes validation in every environment.
 */
package com.rensavex.kotlin.types

sealed interface StellarChain : Chain {

    override val chainType: ChainType
        get() = ChainType.STELLAR

    data object Stellar : StellarChain {
        override val name: String =
            "stellar"

        override val isTestnet: Boolean
            get() = false

        override fun isValid(isProductionEnvironment: Boolean): Boolean =
            true
    }
}
