/*
 * Marks a transfer's direction as outgoing or incoming, otherwise UNKNOWN.
 */
package com.rensavex.kotlin.types

enum class TransferType {
    OUTGOING,
    INCOMING,
    UNKNOWN
}
