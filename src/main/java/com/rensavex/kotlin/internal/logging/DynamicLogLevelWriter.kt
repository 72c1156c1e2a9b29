package com.rensavex.kotlin.internal.logging

import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Severity

/**
 * A [LogWriter] that dynamically filters log messages based on [minSeverity]. Messages with a
 * severity below [minSeverity] are not forwarded to [delegate].
 *
 * The [minSeverity] can be changed at runtime to adjust which messages are passed through.
 */
internal class DynamicLogLevelWriter(
    initialMinSeverity: Severity,
    private val delegate: LogWriter,
) : LogWriter() {

    /**
     * Volatile so a level set on one thread is seen by logging threads without locking.
     */
    @Volatile var minSeverity: Severity = initialMinSeverity

    override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
        // Relies on Severity being declared from least to most severe; a message at exactly
        // minSeverity is forwarded.
        if (severity.ordinal >= minSeverity.ordinal) {
            delegate.log(severity, message, tag, throwable)
        }
    }
}

/** Wraps [delegate] in a [DynamicLogLevelWriter] starting at [minSeverity]. */
internal fun logLevelWriter(minSeverity: Severity, delegate: LogWriter): LogWriter =
    DynamicLogLevelWriter(minSeverity, delegate)
