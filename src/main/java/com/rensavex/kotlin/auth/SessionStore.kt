package com.rensavex.kotlin.auth

import com.rensavex.kotlin.auth.models.AuthToken

/**
 * Rensavex Session Store Interface
 *
 * ## Important: Persistence Security Notice
 *
 * [AuthSessionStore] keeps authentication state in memory only,
 * so it is lost when the app restarts.
 *
 * If you want to persist authentication tokens between app restarts,
 * you can explicitly use [InsecurePersistentSessionStore], but you acknowledge
 * that authentication tokens will be persisted on disk.
 */
interface SessionStore {
    /**
     * Null means no session is held, as after clear() or update(null).
     */
    suspend fun token(): AuthToken?

    suspend fun update(token: AuthToken?)

    suspend fun clear()
}
