/*
 * Keeps the current AuthToken only in a MutableStateFlow: token() returns the latest value set by
 * update(), and clear() resets it to null.
 */
package com.rensavex.kotlin.auth

import com.rensavex.kotlin.auth.models.AuthToken
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [SessionStore] that keeps the token only in memory.
 */
class AuthSessionStore : SessionStore {
    private val authToken = MutableStateFlow<AuthToken?>(null)
    
    override suspend fun token(): AuthToken? = authToken.value

    /**
     * Passing null here has the same effect as clear().
     */
    override suspend fun update(token: AuthToken?) {
        authToken.value = token
    }

    override suspend fun clear() {
        authToken.value = null
    }
}
