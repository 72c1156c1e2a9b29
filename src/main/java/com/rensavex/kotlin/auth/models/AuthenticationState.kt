/*
 * Holds serializable sign-in state; constructing it with no arguments gives an unauthenticated
 * state with every other field null.
 */
package com.rensavex.kotlin.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class AuthenticationState(
    val isAuthenticated: Boolean = false,
    val email: String? = null,
    val token: AuthToken? = null,
    val otpEmailId: String? = null,
)
