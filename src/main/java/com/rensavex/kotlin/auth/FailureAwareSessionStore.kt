package com.rensavex.kotlin.auth

/**
 * Interface for session stores that can report persistence failures.
 */
interface FailureAwareSessionStore : SessionStore {
    /**
     * Returns `true` if a persistence operation failed.
     */
    fun hasFailed(): Boolean
}
