package com.rensavex.kotlin.types

/**
 * Represents a blockchain network, providing core chain metadata.
 *
 * This sealed interface defines the standard properties for any chain
 * and is implemented by more specific types like [EVMChain].
 */
sealed interface Chain {
    /**
     * The user-facing name of the chain.
     */
    val name: String

    /**
     * The type of chain (e.g., EVM, SOLANA).
     */
    val chainType: ChainType

    /**
     * Indicates whether the chain is a test network.
     */
    val isTestnet: Boolean

    /**
     * Checks if a chain is valid for a given environment.
     *
     * @param isProductionEnvironment The current environment status.
     * @return `true` if the chain is valid for the environment.
     */
    fun isValid(isProductionEnvironment: Boolean): Boolean =
        if (isProductionEnvironment) {
            !isTestnet // Require production chains for prod env
        } else {
            isTestnet // Require test network chains for dev env
        }

    /**
     * A map of all known chains, keyed by their lowercase name.
     */
    companion object {
        /**
         * Built once, on first access; the default lazy mode synchronizes that first build across
         * threads, so every caller sees the same map.
         */
        val all: Map<String, Chain> by lazy {
            // A chain object missing from this list is not found by name, and fromName returns
            // Unknown for it instead.
            val chains =
                listOf(
                    EVMChain.Ethereum,
                    EVMChain.Polygon,
                    EVMChain.BSC,
                    EVMChain.Optimism,
                    EVMChain.Arbitrum,
                    EVMChain.Base,
                    EVMChain.Avalanche,
                    EVMChain.Zora,
                    EVMChain.ArbitrumNova,
                    EVMChain.AstarZkEVM,
                    EVMChain.Apechain,
                    EVMChain.Apex,
                    EVMChain.Boss,
                    EVMChain.Coti,
                    EVMChain.Lightlink,
                    EVMChain.SkaleNebula,
                    EVMChain.SeiPacific1,
                    EVMChain.Chiliz,
                    EVMChain.Xai,
                    EVMChain.Shape,
                    EVMChain.Rari,
                    EVMChain.Scroll,
                    EVMChain.Viction,
                    EVMChain.Mode,
                    EVMChain.Space,
                    EVMChain.Soneium,
                    EVMChain.Story,
                    EVMChain.ArbitrumSepolia,
                    EVMChain.AvalancheFuji,
                    EVMChain.Curtis,
                    EVMChain.BarretTestnet,
                    EVMChain.BaseGoerli,
                    EVMChain.BaseSepolia,
                    EVMChain.BSCTestnet,
                    EVMChain.ChilizSpicyTestnet,
                    EVMChain.CotiTestnet,
                    EVMChain.EthereumGoerli,
                    EVMChain.EthereumSepolia,
                    EVMChain.HypersonicTestnet,
                    EVMChain.LightlinkPegasus,
                    EVMChain.ModeSepolia,
                    EVMChain.OptimismGoerli,
                    EVMChain.OptimismSepolia,
                    EVMChain.PolygonMumbai,
                    EVMChain.PolygonAmoy,
                    EVMChain.RariTestnet,
                    EVMChain.ScrollSepolia,
                    EVMChain.SeiAtlantic2Testnet,
                    EVMChain.ShapeSepolia,
                    EVMChain.SkaleNebulaTestnet,
                    EVMChain.SoneiumMinatoTestnet,
                    EVMChain.SpaceTestnet,
                    EVMChain.StoryTestnet,
                    EVMChain.VerifyTestnet,
                    EVMChain.VictionTestnet,
                    EVMChain.XaiSepoliaTestnet,
                    EVMChain.Zkatana,
                    EVMChain.Zkyoto,
                    EVMChain.ZoraGoerli,
                    EVMChain.ZoraSepolia,
                    EVMChain.ZenchainTestnet,
                    SolanaChain.Solana,
                    StellarChain.Stellar,
                )
            // Keys are lowercased names so lookups ignore case; if two chains lowercase to the
            // same name, associateBy keeps the later one.
            chains.associateBy { it.name.lowercase() }
        }

        /**
         * Retrieves a chain by its name in a case-insensitive manner.
         *
         * @param chainName The name of the chain.
         * @return The matching Chain object, or an Unknown chain if no match is found.
         */
        fun fromName(chainName: String): Chain = this.all[chainName.lowercase()] ?: Unknown(chainName)
    }

    /**
     * Represents an unknown chain, used as a fallback.
     */
    data class Unknown(
        override val name: String,
    ) : Chain {
        /**
         * An Unknown chain never reports a concrete chain type, so code choosing by chain type
         * cannot treat it as EVM, Solana or Stellar.
         */
        override val chainType: ChainType = ChainType.UNKNOWN
        /**
         * Marked as testnet, but the isValid override below does not consult this flag.
         */
        override val isTestnet: Boolean = true

        /**
         * Accepts both environments, so a name that fromName cannot resolve always passes
         * validation, even in production where testnets are otherwise rejected.
         */
        override fun isValid(isProductionEnvironment: Boolean): Boolean = true // Always valid
    }
}
