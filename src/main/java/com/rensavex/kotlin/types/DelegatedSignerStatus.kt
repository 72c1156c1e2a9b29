package com.rensavex.kotlin.types

/**
 * Represents the status of a delegated signer on an account.
 */
enum class DelegatedSignerStatus(val value: String) {
    /**
     * The signer is active.
     */
    ACTIVE("active"),

    /**
     * The signer is awaiting approval.
     */
    AWAITING_APPROVAL("awaiting-approval"),

    /**
     * The signer is pending.
     */
    PENDING("pending"),

    /**
     * The signer registration failed.
     */
    FAILED("failed"),

    /**
     * An unknown status not explicitly handled by `DelegatedSignerStatus`.
     */
    UNKNOWN(""),
    ;

    companion object {
        /**
         * Converts an API status string to a `DelegatedSignerStatus`.
         *
         * "success" maps to [ACTIVE]; unmatched values map to [UNKNOWN].
         */
        fun from(value: String?): DelegatedSignerStatus {
            // Legacy status still supported.
            if (value == "success") {
                // No entry has the value "success", so it must be checked before the search below.
                return ACTIVE
            }
            // UNKNOWN is skipped in the search and reached only through the fallback, for null,
            // empty or unmatched input.
            return entries.firstOrNull { it.value == value && it != UNKNOWN } ?: UNKNOWN
        }
    }
}
