/*
 * Narrows configuration errors to codes from ConfigurationErrorCode only.
 */
package com.rensavex.kotlin.types

sealed interface ConfigurationError : RensavexError {
    override val code: ConfigurationErrorCode
}
