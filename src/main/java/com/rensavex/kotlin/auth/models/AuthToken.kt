package com.rensavex.kotlin.auth.models

import kotlinx.serialization.Serializable

/**
 * Represents an authentication token and associated user information.
 *
 * This class contains the authentication credentials and session information.
 *
 * @property jwt JSON Web Token for API authentication
 * @property refreshToken Optional refresh token for obtaining new JWTs
 * @property refreshTokenExpiresAt Optional expiration timestamp for the refresh token
 * @property userId Optional user identifier
 * @property userEmail Optional user email address
 */
@Serializable
data class AuthToken(
    val jwt: String,
    val refreshToken: String? = null,
    val refreshTokenExpiresAt: String? = null,
    val userId: String? = null,
    val userEmail: String? = null,
)
