/*
 * One NFT as listed by getNFTs; the identity fields are required, while name, description, media
 * and expiry may be null.
 */
package com.rensavex.kotlin.types

data class NFT(
    val chain: Chain,
    val contractAddress: String,
    val tokenId: String,
    val tokenStandard: String,
    val locator: String,
    val name: String?,
    val description: String?,
    val image: String?,
    val animationUrl: String?,
    val subscriptionExpiresAt: String?
)
