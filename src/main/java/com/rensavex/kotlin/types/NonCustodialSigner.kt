/*
 * Closed set of signer types, each exposing a locator string.
 */
package com.rensavex.kotlin.types

sealed interface NonCustodialSigner {
    val locator: String
}
