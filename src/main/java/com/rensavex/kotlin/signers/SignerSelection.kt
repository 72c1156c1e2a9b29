package com.rensavex.kotlin.signers

import com.rensavex.kotlin.types.DelegatedSignerData

/** Identifies the signer that should be used for an operation. */
sealed class SignerSelection {
    /**
     * Admin carries no data; Delegated identifies its signer through DelegatedSignerData.
     */
    object Admin : SignerSelection()
    data class Delegated(val delegatedSigner: DelegatedSignerData) : SignerSelection()
}
