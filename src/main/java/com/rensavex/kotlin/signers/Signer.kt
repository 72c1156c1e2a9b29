package com.rensavex.kotlin.signers

import com.rensavex.kotlin.service.RensavexService
import com.rensavex.kotlin.types.Result
import com.rensavex.kotlin.types.SignerData

/** Base contract implemented by all wallet signers. */
interface Signer {
    /** Data describing the signer. */
    val signerData: SignerData

    /** Identifier of the signer, taken from [signerData]. */
    fun locator(): String = signerData.locator

    /** Initializes signer dependencies required before signing. */
    suspend fun initialize(service: RensavexService)

    /** Signs a message. */
    suspend fun sign(message: String): Result<String, SignerError>

    /** Returns the output for approval flows. By default the signature is wrapped in [SigningOutput.Standard]. */
    suspend fun signForApproval(message: String): Result<SigningOutput, SignerError> =
        when (val r = sign(message)) {
            is Result.Success -> Result.Success(SigningOutput.Standard(r.value))
            is Result.Failure -> Result.Failure(r.error)
        }
}
