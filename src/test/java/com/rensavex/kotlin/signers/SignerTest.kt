/*
 * Checks what a Signer gets from the interface when an app supplies only signerData, initialize
 * and sign. signForApproval wraps a successful signature in SigningOutput.Standard and passes a
 * failure through unchanged, and locator is built from signerData.
 */
package com.rensavex.kotlin.signers

import com.rensavex.kotlin.service.RensavexService
import com.rensavex.kotlin.types.Result
import com.rensavex.kotlin.types.SignerData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SignerTest {
    /** A signer as an app writes one: only sign is its own. */
    private class AppSigner(private val outcome: Result<String, SignerError>) : Signer {
        override val signerData = SignerData.Email("a@b.c")
        override suspend fun initialize(service: RensavexService) = Unit
        override suspend fun sign(message: String) = outcome
    }

    @Test
    fun signForApprovalWrapsTheSignatureAndLocatorComesFromSignerData() = runBlocking {
        val signer = AppSigner(Result.Success("0xsig"))
        assertEquals(Result.Success(SigningOutput.Standard("0xsig")), signer.signForApproval("m"))
        // The locator joins the signer kind and its value with a colon.
        assertEquals("email:a@b.c", signer.locator())
    }

    @Test
    fun signForApprovalPassesAFailureOn() = runBlocking {
        val failure = SignerError.SigningFailed("user declined")
        assertEquals(Result.Failure(failure), AppSigner(Result.Failure(failure)).signForApproval("m"))
    }
}
