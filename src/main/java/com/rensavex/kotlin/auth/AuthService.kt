package com.rensavex.kotlin.auth

import com.rensavex.kotlin.auth.models.AuthToken
import com.rensavex.kotlin.auth.models.SendOtpResponse
import com.rensavex.kotlin.auth.models.VerifyOtpResponse
import com.rensavex.kotlin.types.AuthError
import com.rensavex.kotlin.types.Result

/**
 * Service interface for authentication operations.
 */
interface AuthService {
    /**
     * Sends a one-time password to the specified email address.
     *
     * @param email The email address to send the OTP to
     * @return [Result.Success] with [SendOtpResponse] if successful,
     *         [Result.Error] with [AuthError] if failed
     */
    suspend fun sendOtp(email: String): Result<SendOtpResponse, AuthError>

    /**
     * Verifies the one-time password and authenticates the user.
     *
     * @param email The email address being authenticated
     * @param code The code entered by the user
     * @param state The state associated with the OTP request
     * @return [Result.Success] with [VerifyOtpResponse] if successful,
     *         [Result.Error] with [AuthError] if failed
     */
    suspend fun verifyOtp(
        email: String,
        code: String,
        state: String,
    ): Result<VerifyOtpResponse, AuthError>

    /**
     * Obtains an authentication token.
     *
     * @param oneTimeSecret The secret exchanged for the token
     * @return [Result.Success] with [AuthToken] if successful,
     *         [Result.Error] with [AuthError] if failed
     */
    suspend fun refreshToken(oneTimeSecret: String): Result<AuthToken, AuthError>

    /**
     * Logs out the user.
     *
     * @param refreshToken The refresh token of the session to end
     * @return [Result.Success] if successful,
     *         [Result.Error] with [AuthError] if failed
     */
    suspend fun logout(refreshToken: String): Result<Unit, AuthError>
}
