package com.rensavex.kotlin.devicesigner

/**
 * Interface for managing device keys in secure storage.
 * Keys are bound to Rensavex wallet addresses.
 *
 * Two-phase key generation:
 * 1. `generateKey` creates a pending key before the address is known.
 * 2. `mapAddressToKey` maps the address to that pending key.
 */
interface DeviceSignerKeyStorage {
    /**
     * Generates a new key in secure storage.
     *
     * @return Result containing the public key in base64
     */
    suspend fun generateKey(address: String?): Result<String>

    /**
     * Maps a known Rensavex address to a previously generated pending key.
     *
     * @param address The Rensavex-assigned wallet address
     * @param publicKeyBase64 The public key string to identify which pending key to map
     * @return Result indicating success or failure
     */
    suspend fun mapAddressToKey(address: String, publicKeyBase64: String): Result<Unit>

    /**
     * Checks whether a key exists for the given public key.
     *
     * @param publicKeyBase64 The public key to check
     * @return true if the key exists
     */
    suspend fun hasKey(publicKeyBase64: String): Boolean

    /**
     * Signs a message with a pending key identified by its public key.
     *
     * @param publicKeyBase64 The public key identifying which pending key to use
     * @param hexMessage The message as a hex-encoded string
     * @return Result containing a pair of base64-encoded strings
     */
    suspend fun signHexMessageWithPendingKey(publicKeyBase64: String, hexMessage: String): Result<Pair<String, String>>

    /**
     * Retrieves the public key for a given Rensavex address.
     */
    suspend fun getKey(address: String): String?

    /**
     * Signs a message using the key associated with the given address.
     */
    suspend fun signMessage(address: String, message: String): Result<Pair<String, String>>

    /**
     * Signs a hex-encoded message using the key associated with the given address.
     */
    suspend fun signHexMessage(address: String, hexMessage: String): Result<Pair<String, String>>

    /**
     * Checks if the device can store keys in secure storage.
     */
    suspend fun isAvailable(): Boolean

    /**
     * Deletes the key associated with the given Rensavex address.
     */
    suspend fun deleteKey(address: String): Result<Unit>

    /**
     * Deletes a pending key identified by its public key.
     */
    suspend fun deletePendingKey(publicKeyBase64: String): Result<Unit>

    /**
     * Returns the security level of the key associated with the given Rensavex address.
     */
    suspend fun getSecurityLevel(address: String): String?
}
