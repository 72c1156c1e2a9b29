package com.rensavex.kotlin.types

/**
 * Represents a token balance in a wallet
 */
data class TokenBalance(
    /**
     * The symbol of the token (e.g., "ETH", "USDC")
     */
    val symbol: String,
    
    /**
     * The name of the token (e.g., "Ethereum", "USD Coin")
     */
    val name: String,
    
    /**
     * The number of decimals for the token
     */
    val decimals: Int,
    
    val amount: String,
    
    val rawAmount: String,
    
    /**
     * Optional blockchain-specific information
     */
    val chainInfo: ChainInfo? = null
)
