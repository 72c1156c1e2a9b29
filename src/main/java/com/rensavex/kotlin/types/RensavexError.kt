package com.rensavex.kotlin.types

/**
 * A base interface for all custom errors of the Rensavex SDK.
 *
 * This interface ensures that all SDK errors have a consistent structure,
 * making them easier to handle and identify in a standardized way.
 */
interface RensavexError {
    /**
     * An optional, human-readable message describing the error in detail.
     */
    val message: String?

    /**
     * An optional [Throwable] that caused this error, useful for exception chaining.
     */
    val cause: Throwable?

    /**
     * A standardized code that identifies the type of error, allowing for
     * programmatic handling.
     */
    val code: RensavexErrorCode
}
