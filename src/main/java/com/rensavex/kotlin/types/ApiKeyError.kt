/*
 * Models API-key failures as ConfigurationError variants, each a data class with a message, an
 * optional cause and a fixed ConfigurationErrorCode.
 */
package com.rensavex.kotlin.types

sealed interface ApiKeyError: ConfigurationError {
    data class InvalidEnvironmentKey(
        override val message: String = "Invalid environment key",
        override val cause: Throwable? = null
    ) : ApiKeyError {
        /**
         * Declared in the body rather than the constructor, so the code is left out of equals,
         * copy and toString and cannot vary per instance.
         */
        override val code: ConfigurationErrorCode = ConfigurationErrorCode.API_KEY_INVALID_ENVIRONMENT
    }

    /**
     * Unlike the other variants, the message has no default, so callers must describe the
     * malformation.
     */
    data class MalformedKey(
        override val message: String,
        override val cause: Throwable? = null
    ) : ApiKeyError {
        override val code: ConfigurationErrorCode = ConfigurationErrorCode.API_KEY_MALFORMED
    }

    data class OldKey(
        override val message: String = "Old API key format detected. Please use the new key format.",
        override val cause: Throwable? = null
    ) : ApiKeyError {
        override val code: ConfigurationErrorCode = ConfigurationErrorCode.API_KEY_OLD_FORMAT
    }
}
