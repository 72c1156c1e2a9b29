package com.rensavex.kotlin.auth

import com.rensavex.kotlin.auth.models.AuthToken
import com.russhwolf.settings.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json

/**
 * Rensavex Session Store - disk Persistence Layer
 *
 * ## Security Notice
 * **INSECURE** - Stores authentication tokens in plain text on device storage.
 * Only use when security takes second place to convenience.
 *
 * Implements a write-through cache pattern:
 * 1. Keeps an in-memory cache via StateFlow for immediate UI updates
 * 2. Writes all changes to Settings storage immediately
 * 3. Loads initial state from storage on creation
 *
 * @param settings The Settings instance to use.
 */
class InsecurePersistentSessionStore(
    private val settings: Settings = defaultSettings(),
) : SessionStore {
    private val json =
        Json {
            // Saved tokens that carry fields AuthToken lacks still decode, instead of being
            // treated as corrupt and removed.
            ignoreUnknownKeys = true
        }
    /**
     * Declared after json because property initializers run in order and loadFromDisk uses json
     * during construction; a corrupt saved entry is removed as soon as the store is built.
     */
    private val authTokenFlow = MutableStateFlow(loadFromDisk())

    override suspend fun token(): AuthToken? = authTokenFlow.value

    override suspend fun update(token: AuthToken?) {
        // Memory is set before disk, so if persisting throws, token() already returns the new
        // value.
        authTokenFlow.value = token
        persistToDisk(token)
    }

    override suspend fun clear() {
        authTokenFlow.value = null
        settings.remove(AUTH_TOKEN_KEY)
    }

    private fun loadFromDisk(): AuthToken? {
        val jsonString = settings.getStringOrNull(AUTH_TOKEN_KEY) ?: return null
        return try {
            json.decodeFromString<AuthToken>(jsonString)
        } catch (_: Exception) {
            // If deserialization fails (corrupted data),
            // clear the bad data and return null
            settings.remove(AUTH_TOKEN_KEY)
            null
        }
    }

    private fun persistToDisk(token: AuthToken?) {
        if (token != null) {
            val jsonString = json.encodeToString(token)
            settings.putString(AUTH_TOKEN_KEY, jsonString)
        } else {
            settings.remove(AUTH_TOKEN_KEY)
        }
    }

    companion object {
        private const val AUTH_TOKEN_KEY = "rensavex_auth_token"

        /**
         * Factory for the Settings instance used when none is passed to the constructor.
         * Only affects instances created after it is changed.
         */
        var settingsFactory: () -> Settings = { Settings() }

        private fun defaultSettings(): Settings = settingsFactory()
    }
}
