/*
 * Carries a user operation's fields as strings; only paymaster, paymasterData, factory and
 * factoryData may be null, and every other field must be supplied at construction.
 */
package com.rensavex.kotlin.types

data class UserOperation(
    val paymaster: String?,
    val paymasterVerificationGasLimit: String,
    val preVerificationGas: String,
    val nonce: String,
    val paymasterPostOpGasLimit: String,
    val factoryData: String?,
    val factory: String?,
    val signature: String,
    val callGasLimit: String,
    val paymasterData: String?,
    val verificationGasLimit: String,
    val maxFeePerGas: String,
    val sender: String,
    val callData: String,
    val maxPriorityFeePerGas: String,
)
