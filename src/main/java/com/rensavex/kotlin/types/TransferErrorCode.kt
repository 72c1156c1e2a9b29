/*
 * Enumerates the codes that the TransferError variants assign, one per variant.
 */
package com.rensavex.kotlin.types

enum class TransferErrorCode : RensavexErrorCode {
    LOAD_FAILED,
    UNAUTHORIZED,
    SERVICE_NOT_INITIALIZED,
    UNKNOWN
}
