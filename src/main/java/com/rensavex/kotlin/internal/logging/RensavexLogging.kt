package com.rensavex.kotlin.internal.logging

import co.touchlab.kermit.Logger
import co.touchlab.kermit.loggerConfigInit
import co.touchlab.kermit.platformLogWriter

import com.rensavex.kotlin.core.Environment
import com.rensavex.kotlin.core.LogLevel

/**
 * Internal logging system for the Rensavex SDK.
 *
 * Holds a persistent Kermit [Logger] instance whose platform writer's minimum
 * severity is updated when the log level changes via [configure].
 */
internal object RensavexLogging {
    /** Platform writer filtered by the current log level. */
    private val dynamicLogLevelWriter: DynamicLogLevelWriter by lazy {
        DynamicLogLevelWriter(currentLogLevel.toKermitSeverity(), platformLogWriter())
    }

    /**
     * Persistent Kermit [Logger] used by all internal SDK classes.
     *
     * The logger is configured with:
     * - A [DynamicLogLevelWriter] that filters logs by the current log level
     * - A Datadog writer
     */
    val logger: Logger by lazy {
        // Only the platform output follows the level filter; the Datadog writer is added
        // unwrapped.
        Logger(
            config = loggerConfigInit(
                dynamicLogLevelWriter,
                datadogLogWriter(),
            ),
        )
    }

    @Volatile
    private var datadogInitialized = false
    /**
     * Guards the check-then-set of datadogInitialized so concurrent configure calls cannot both
     * initialize Datadog.
     */
    private val lock = Any()

    /** Current SDK log level, updated when [configure] is called. */
    @Volatile
    var currentLogLevel: LogLevel = LogLevel.WARN
        private set

    /**
     * Configure the Rensavex logging system with the desired log level.
     *
     * Thread-safe. Safe to call multiple times — Datadog is only initialized once,
     * but the log level filter is updated on every call.
     */
    fun configure(logLevel: LogLevel, appContext: Any, environment: Environment? = null) {
        synchronized(lock) {
            applyLogLevel(logLevel)
            // The flag is set only after initializeDatadog returns, so a throw lets a later call
            // retry; calls without an environment never initialize Datadog.
            if (environment != null && !datadogInitialized) {
                initializeDatadog(appContext, environment)
                datadogInitialized = true
            }
        }
    }

    private fun applyLogLevel(logLevel: LogLevel) {
        // Stored first so a lazily created writer is seeded with this level.
        currentLogLevel = logLevel
        dynamicLogLevelWriter.minSeverity = logLevel.toKermitSeverity()
    }
}
