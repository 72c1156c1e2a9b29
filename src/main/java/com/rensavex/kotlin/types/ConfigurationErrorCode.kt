package com.rensavex.kotlin.types

/**
 * API key problems, typed as RensavexErrorCode so ConfigurationError can expose them.
 */
enum class ConfigurationErrorCode : RensavexErrorCode {
    API_KEY_OLD_FORMAT,
    API_KEY_INVALID_ENVIRONMENT,
    API_KEY_MALFORMED,
}
