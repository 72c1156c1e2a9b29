package com.rensavex.kotlin.types

/**
 * Approvals.
 * This data class contains the pending and submitted approvals.
 */
data class Approvals(
    val pending: List<PendingApproval>,
    val submitted: List<SubmittedApproval>,
) {
    /**
     * A pending entry has no signature yet; SubmittedApproval adds it with submittedAt.
     */
    data class PendingApproval(
        val signer: String,
        val message: String,
    )

    data class SubmittedApproval(
        val signature: String,
        val submittedAt: Long,

        val signer: String,
        val message: String,
    )
}
