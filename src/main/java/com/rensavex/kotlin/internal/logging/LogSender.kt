/*
 * Suspending single-method interface that sends a batch of log entries and returns a Boolean.
 */
package com.rensavex.kotlin.internal.logging

internal fun interface LogSender {
    suspend fun sendLogs(logs: List<DatadogLogEntry>): Boolean
}
