package com.rensavex.kotlin.types

/**
 * The kinds of wallet the SDK handles.
 */
enum class WalletType {
    SMART,
    MPC,
}
