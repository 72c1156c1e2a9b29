/*
 * Groups the native token and USDC balances with any extra requested tokens.
 */
package com.rensavex.kotlin.types

data class Balances(
    val nativeToken: TokenBalance,
    val usdc: TokenBalance,
    val tokens: List<TokenBalance>,
)
