package com.rensavex.kotlin.internal.logging

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import co.touchlab.kermit.loggerConfigInit
import co.touchlab.kermit.platformLogWriter

/**
 * Creates a configured Logger for the given [logLevel].
 *
 * @param logLevel The severity level to configure for the logger.
 * @return Configured Logger instance with platform and Datadog writers.
 */
internal fun createLogger(logLevel: Severity): Logger {
    // Only the platform writer is filtered by logLevel; the Datadog writer is not wrapped by it.
    return Logger(
        config = loggerConfigInit(
            logLevelWriter(logLevel, platformLogWriter()),
            datadogLogWriter()
        )
    )
}
