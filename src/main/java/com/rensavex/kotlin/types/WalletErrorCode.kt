package com.rensavex.kotlin.types

/**
 * Wallet error codes; each constant is set by one WalletError subtype.
 */
enum class WalletErrorCode : RensavexErrorCode {
    SERVICE_NOT_INITIALIZED,
    RATE_LIMITED,
    NOT_FOUND,
    OPERATION_FAILED,
    UNAUTHORIZED,
    FORBIDDEN,
    INVALID_INPUT,
    INVALID_SIGNER,
    SIGNING_ERROR,
    DEVICE_SIGNER_NOT_SUPPORTED,
    CHAIN_NOT_SUPPORTED,
    SIGNER_NOT_REGISTERED,
}
