/*
 * Holds on-chain results; every field is nullable, so any may be absent.
 */
package com.rensavex.kotlin.types

data class OnChainData(
    val userOperation: UserOperation?,
    val userOperationHash: String?,
    val explorerLink: String?,
    val txId: String?,
    val transaction: String?,
    val lastValidBlockHeight: Int?
)
