/*
 * Lists the four states a transaction can report, including awaiting approval.
 */
package com.rensavex.kotlin.types

enum class TransactionStatus {
    PENDING, SUCCESS, FAILED, AWAITING_APPROVAL
}
