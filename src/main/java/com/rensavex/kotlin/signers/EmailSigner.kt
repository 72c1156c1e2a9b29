/*
 * Extends Signer with suspending key-type and encoding queries, plus a non-suspending
 * message-processing function.
 */
package com.rensavex.kotlin.signers

interface EmailSigner : Signer {
    suspend fun getKeyType(): String

    suspend fun getEncoding(): String

    fun processMessage(message: String): String
}
