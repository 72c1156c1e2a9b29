/*
 * Holds one transfer record; the amount stays a string and the timestamp a Long.
 */
package com.rensavex.kotlin.types

data class Transfer(
    val id: String,
    val type: TransferType,
    val fromAddress: String,
    val toAddress: String,
    val txHash: String,
    val tokenSymbol: String?,
    val amount: String,
    val timestamp: Long
)
