/*
 * Pairs a fee payer with an amount, both held as strings.
 */
package com.rensavex.kotlin.types

data class FeeConfig(
    val feePayer: String,
    val amount: String
)
