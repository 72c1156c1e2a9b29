package com.rensavex.kotlin.devicesigner

import android.content.Context

/**
 * Factory for creating DeviceSignerKeyStorage instances.
 */
object DeviceSignerStorageFactory {
    /**
     * Creates a DeviceSignerKeyStorage instance.
     */
    fun create(): DeviceSignerKeyStorage {
        // Builds the same storage type as the Context overload, but without a Context.
        return KeystoreKeyStorage()
    }

    /**
     * Creates a DeviceSignerKeyStorage instance with the given context.
     */
    fun create(context: Context): DeviceSignerKeyStorage {
        return KeystoreKeyStorage(context)
    }
}
