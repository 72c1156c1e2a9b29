package com.rensavex.kotlin.devicesigner

/**
 * Errors that can occur during device signing operations.
 */
sealed class DeviceSignerError : Exception() {
    /** Secure hardware is unavailable */
    data object HardwareUnavailable : DeviceSignerError()

    /** Failed to generate a new key in secure storage */
    data object KeyGenerationFailed : DeviceSignerError()

    /** Key not found */
    data object KeyNotFound : DeviceSignerError()

    /** Message signing failed */
    data object SigningFailed : DeviceSignerError()

    /** Invalid message format */
    data object InvalidMessage : DeviceSignerError()

    /** Storage operation failed */
    data class StorageError(val reason: String) : DeviceSignerError()
}
