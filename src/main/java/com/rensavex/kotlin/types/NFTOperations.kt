/*
 * The paged NFT lookup that fetchNFTs delegates to when an implementation exists.
 */
package com.rensavex.kotlin.types

interface NFTOperations {
    suspend fun getNFTs(page: Int, perPage: Int): Result<List<NFT>, WalletError>
}
