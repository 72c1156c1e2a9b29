/*
 * Serializable reply to sending an OTP; emailId has no default, so decoding fails without it.
 */
package com.rensavex.kotlin.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class SendOtpResponse(
    val emailId: String,
)
