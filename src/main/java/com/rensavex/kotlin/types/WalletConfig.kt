/*
 * Pairs one required admin signer with delegated signers, which are empty unless given.
 */
package com.rensavex.kotlin.types

data class WalletConfig(
    val adminSigner: SignerData,
    val delegatedSigners: List<DelegatedSignerData> = emptyList()
)
