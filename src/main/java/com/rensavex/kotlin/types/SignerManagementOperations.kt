/*
 * Declares how a wallet lists, adds, removes, selects and recovers delegated signers. Only the
 * locator check runs without suspending, and the calls that return Result report failures as
 * WalletError.
 */
package com.rensavex.kotlin.types

import com.rensavex.kotlin.signers.DelegatedSigner

interface SignerManagementOperations {
    suspend fun signers(): Result<List<DelegatedSignerData>, WalletError>

    suspend fun addSigner(signer: DelegatedSigner): Result<Unit, WalletError>

    suspend fun removeSigner(signer: DelegatedSigner): Result<Unit, WalletError>

    fun signerIsRegistered(locator: String): Boolean

    suspend fun needsRecovery(): Boolean

    suspend fun useSigner(signer: DelegatedSigner): Result<Unit, WalletError>

    suspend fun recover(): Result<Unit, WalletError>
}
