/*
 * Defines the fixed set of EVM networks as singleton data objects under the sealed EVMChain
 * interface. Each object carries the lowercase hyphenated key used to look it up by name and a
 * flag saying whether it is a test network. Every object inherits its chain type from the
 * interface getter, so only name and isTestnet differ between them. Because the interface is
 * sealed, an exhaustive `when` over EVMChain must cover every object listed here. ChainTest
 * expects Chain.fromName to find each object by its name in any letter case, and expects isValid
 * to follow isTestnet.
 */
package com.rensavex.kotlin.types

/**
 * EVM networks. Each name is the object's name in lower kebab case, the key Chain.fromName
 * finds it by.
 */
sealed interface EVMChain : Chain {

    /**
     * Declared once on the interface rather than in each object, so every EVM network reports
     * ChainType.EVM. ChainTest checks this through Chain.fromName("sei-pacific-1").
     */
    override val chainType: ChainType
        get() = ChainType.EVM

    /**
     * The objects from here through Story are mainnets with isTestnet false. ChainTest expects
     * such a chain to be valid only when isProductionEnvironment is true, so
     * Ethereum.isValid(false) is false.
     */
    data object Ethereum : EVMChain {
        /**
         * The lookup key must be unique among all chains, because ChainTest asserts that
         * fromName(name.uppercase()) returns this very object and two chains sharing a name would
         * fail that check. The data object's toString gives "Ethereum", not this value, so code
         * that needs the key must read name.
         */
        override val name: String = "ethereum"
        override val isTestnet: Boolean = false
    }

    data object Polygon : EVMChain {
        override val name: String = "polygon"
        override val isTestnet: Boolean = false
    }

    /**
     * An acronym becomes all lowercase in its key: BSC gives "bsc", and BSCTestnet further down
     * gives "bsc-testnet".
     */
    data object BSC : EVMChain {
        override val name: String = "bsc"
        override val isTestnet: Boolean = false
    }

    data object Optimism : EVMChain {
        override val name: String = "optimism"
        override val isTestnet: Boolean = false
    }

    data object Arbitrum : EVMChain {
        override val name: String = "arbitrum"
        override val isTestnet: Boolean = false
    }

    data object Base : EVMChain {
        override val name: String = "base"
        override val isTestnet: Boolean = false
    }

    data object Avalanche : EVMChain {
        override val name: String = "avalanche"
        override val isTestnet: Boolean = false
    }

    data object Zora : EVMChain {
        override val name: String = "zora"
        override val isTestnet: Boolean = false
    }

    /**
     * Each capital that starts a new word adds a hyphen, so ArbitrumNova gives "arbitrum-nova".
     */
    data object ArbitrumNova : EVMChain {
        override val name: String = "arbitrum-nova"
        override val isTestnet: Boolean = false
    }

    /**
     * A capitalised acronym counts as its own word: AstarZkEVM splits into Astar, Zk and EVM and
     * gives "astar-zk-evm".
     */
    data object AstarZkEVM : EVMChain {
        override val name: String = "astar-zk-evm"
        override val isTestnet: Boolean = false
    }

    data object Apechain : EVMChain {
        override val name: String = "apechain"
        override val isTestnet: Boolean = false
    }

    data object Apex : EVMChain {
        override val name: String = "apex"
        override val isTestnet: Boolean = false
    }

    data object Boss : EVMChain {
        override val name: String = "boss"
        override val isTestnet: Boolean = false
    }

    data object Coti : EVMChain {
        override val name: String = "coti"
        override val isTestnet: Boolean = false
    }

    data object Lightlink : EVMChain {
        override val name: String = "lightlink"
        override val isTestnet: Boolean = false
    }

    data object SkaleNebula : EVMChain {
        override val name: String = "skale-nebula"
        override val isTestnet: Boolean = false
    }

    /**
     * A digit is a separate word in the key, so SeiPacific1 gives "sei-pacific-1", the string
     * ChainTest passes to fromName.
     */
    data object SeiPacific1 : EVMChain {
        override val name: String = "sei-pacific-1"
        override val isTestnet: Boolean = false
    }

    data object Chiliz : EVMChain {
        override val name: String = "chiliz"
        override val isTestnet: Boolean = false
    }

    data object Xai : EVMChain {
        override val name: String = "xai"
        override val isTestnet: Boolean = false
    }

    data object Shape : EVMChain {
        override val name: String = "shape"
        override val isTestnet: Boolean = false
    }

    data object Rari : EVMChain {
        override val name: String = "rari"
        override val isTestnet: Boolean = false
    }

    data object Scroll : EVMChain {
        override val name: String = "scroll"
        override val isTestnet: Boolean = false
    }

    data object Viction : EVMChain {
        override val name: String = "viction"
        override val isTestnet: Boolean = false
    }

    data object Mode : EVMChain {
        override val name: String = "mode"
        override val isTestnet: Boolean = false
    }

    data object Space : EVMChain {
        override val name: String = "space"
        override val isTestnet: Boolean = false
    }

    data object Soneium : EVMChain {
        override val name: String = "soneium"
        override val isTestnet: Boolean = false
    }

    data object Story : EVMChain {
        override val name: String = "story"
        override val isTestnet: Boolean = false
    }

    /**
     * The objects from here to the end are test networks with isTestnet true. ChainTest expects
     * BaseSepolia to be valid only when isProductionEnvironment is false.
     */
    data object ArbitrumSepolia : EVMChain {
        override val name: String = "arbitrum-sepolia"
        override val isTestnet: Boolean = true
    }

    data object AvalancheFuji : EVMChain {
        override val name: String = "avalanche-fuji"
        override val isTestnet: Boolean = true
    }

    /**
     * isTestnet cannot be read off the key. Curtis, Zkatana and Zkyoto carry no testnet word yet
     * are test networks, so the flag has to be set by hand for each object.
     */
    data object Curtis : EVMChain {
        override val name: String = "curtis"
        override val isTestnet: Boolean = true
    }

    data object BarretTestnet : EVMChain {
        override val name: String = "barret-testnet"
        override val isTestnet: Boolean = true
    }

    /**
     * Base has two test networks here, base-goerli and base-sepolia. Each is its own object with
     * its own key, and a caller picks one by name.
     */
    data object BaseGoerli : EVMChain {
        override val name: String = "base-goerli"
        override val isTestnet: Boolean = true
    }

    data object BaseSepolia : EVMChain {
        override val name: String = "base-sepolia"
        override val isTestnet: Boolean = true
    }

    data object BSCTestnet : EVMChain {
        override val name: String = "bsc-testnet"
        override val isTestnet: Boolean = true
    }

    data object ChilizSpicyTestnet : EVMChain {
        override val name: String = "chiliz-spicy-testnet"
        override val isTestnet: Boolean = true
    }

    data object CotiTestnet : EVMChain {
        override val name: String = "coti-testnet"
        override val isTestnet: Boolean = true
    }

    data object EthereumGoerli : EVMChain {
        override val name: String = "ethereum-goerli"
        override val isTestnet: Boolean = true
    }

    data object EthereumSepolia : EVMChain {
        override val name: String = "ethereum-sepolia"
        override val isTestnet: Boolean = true
    }

    data object HypersonicTestnet : EVMChain {
        override val name: String = "hypersonic-testnet"
        override val isTestnet: Boolean = true
    }

    data object LightlinkPegasus : EVMChain {
        override val name: String = "lightlink-pegasus"
        override val isTestnet: Boolean = true
    }

    data object ModeSepolia : EVMChain {
        override val name: String = "mode-sepolia"
        override val isTestnet: Boolean = true
    }

    data object OptimismGoerli : EVMChain {
        override val name: String = "optimism-goerli"
        override val isTestnet: Boolean = true
    }

    data object OptimismSepolia : EVMChain {
        override val name: String = "optimism-sepolia"
        override val isTestnet: Boolean = true
    }

    data object PolygonMumbai : EVMChain {
        override val name: String = "polygon-mumbai"
        override val isTestnet: Boolean = true
    }

    data object PolygonAmoy : EVMChain {
        override val name: String = "polygon-amoy"
        override val isTestnet: Boolean = true
    }

    data object RariTestnet : EVMChain {
        override val name: String = "rari-testnet"
        override val isTestnet: Boolean = true
    }

    data object ScrollSepolia : EVMChain {
        override val name: String = "scroll-sepolia"
        override val isTestnet: Boolean = true
    }

    /**
     * SeiAtlantic2Testnet gives "sei-atlantic-2-testnet", with the digit again a word of its own.
     */
    data object SeiAtlantic2Testnet : EVMChain {
        override val name: String = "sei-atlantic-2-testnet"
        override val isTestnet: Boolean = true
    }

    data object ShapeSepolia : EVMChain {
        override val name: String = "shape-sepolia"
        override val isTestnet: Boolean = true
    }

    data object SkaleNebulaTestnet : EVMChain {
        override val name: String = "skale-nebula-testnet"
        override val isTestnet: Boolean = true
    }

    data object SoneiumMinatoTestnet : EVMChain {
        override val name: String = "soneium-minato-testnet"
        override val isTestnet: Boolean = true
    }

    data object SpaceTestnet : EVMChain {
        override val name: String = "space-testnet"
        override val isTestnet: Boolean = true
    }

    data object StoryTestnet : EVMChain {
        override val name: String = "story-testnet"
        override val isTestnet: Boolean = true
    }

    data object VerifyTestnet : EVMChain {
        override val name: String = "verify-testnet"
        override val isTestnet: Boolean = true
    }

    data object VictionTestnet : EVMChain {
        override val name: String = "viction-testnet"
        override val isTestnet: Boolean = true
    }

    data object XaiSepoliaTestnet : EVMChain {
        override val name: String = "xai-sepolia-testnet"
        override val isTestnet: Boolean = true
    }

    data object Zkatana : EVMChain {
        override val name: String = "zkatana"
        override val isTestnet: Boolean = true
    }

    data object Zkyoto : EVMChain {
        override val name: String = "zkyoto"
        override val isTestnet: Boolean = true
    }

    data object ZoraGoerli : EVMChain {
        override val name: String = "zora-goerli"
        override val isTestnet: Boolean = true
    }

    data object ZoraSepolia : EVMChain {
        override val name: String = "zora-sepolia"
        override val isTestnet: Boolean = true
    }

    /**
     * This is the last of the 61 objects here: 27 mainnets and 34 test networks. ChainTest asserts
     * an exact size of 63 for Chain.all, and that count must be kept in step when networks are
     * added or removed.
     */
    data object ZenchainTestnet : EVMChain {
        override val name: String = "zenchain-testnet"
        override val isTestnet: Boolean = true
    }
}
