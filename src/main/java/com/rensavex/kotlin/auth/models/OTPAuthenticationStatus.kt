/*
 * Lists four OTP authentication outcomes: code sent, authenticated, invalid code and failed.
 */
package com.rensavex.kotlin.auth.models

enum class OTPAuthenticationStatus {
    CODE_SENT,
    AUTHENTICATED,
    INVALID_CODE,
    FAILED,
}
