/*
 * Makes fetchNFTs callable on a nullable NFTOperations, returning a ServiceNotInitialized failure
 * when it is null; Java sees it on NFTOperationsKt.
 */
@file:JvmName("NFTOperationsKt")

package com.rensavex.kotlin.types

suspend fun NFTOperations?.fetchNFTs(page: Int, perPage: Int): Result<List<NFT>, WalletError> {
    return this?.getNFTs(page, perPage) ?: Result.Failure(
        WalletError.ServiceNotInitialized("NFT service not initialized")
    )
}
