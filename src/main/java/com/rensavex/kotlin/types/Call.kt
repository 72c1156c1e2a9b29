/*
 * Holds a call's target, value and data as unvalidated strings.
 */
package com.rensavex.kotlin.types

data class Call(
    val to: String,
    val value: String,
    val data: String,
)
