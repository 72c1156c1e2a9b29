/*
 * Serializable OTP verification reply; neither string has a default, so decoding fails if either
 * is missing.
 */
package com.rensavex.kotlin.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOtpResponse(
    val callbackUrl: String,
    val oneTimeSecret: String,
)
