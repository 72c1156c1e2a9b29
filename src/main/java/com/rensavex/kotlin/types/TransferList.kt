/*
 * Wraps the transfers that listTransfers returns on success.
 */
package com.rensavex.kotlin.types

data class TransferList(
    val transfers: List<Transfer>
)
