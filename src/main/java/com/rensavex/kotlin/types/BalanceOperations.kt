package com.rensavex.kotlin.types

/**
 * Interface for wallet operations (reads and writes).
 *
 * Reads: Fetch balances
 * Writes: Fund wallet
 */
interface BalanceOperations {
    // ----------------------------------------------------------------------
    // Reads
    // ----------------------------------------------------------------------

    /**
     * Fetches token balances for the wallet.
     *
     * @param tokens List of token symbols to fetch additional balances for (beyond native token and USDC)
     * @return Result with [Balances] on success, [BalanceError] on failure
     */
    suspend fun getBalances(tokens: List<String>): Result<Balances, BalanceError>

    // ----------------------------------------------------------------------
    // Writes
    // ----------------------------------------------------------------------

    /**
     * Fund the wallet with tokens.
     *
     * @param token Token symbol to fund (e.g., "eth", "usdc")
     * @param amount Amount to fund
     * @param chain Chain to fund on (e.g. "base-sepolia")
     * @return Result Unit on success, BalanceError on failure
     */
    suspend fun fund(token: String, amount: Int, chain: String): Result<Unit, BalanceError>
}
