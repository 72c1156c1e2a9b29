package com.rensavex.kotlin.auth

/** Interface for authentication management. */
interface AuthManager {
    /**
     * Not suspending, unlike getJWT, so it can be called outside a coroutine.
     */
    fun setJWT(jwt: String)

    suspend fun getJWT(): String?

    suspend fun logout()
}
