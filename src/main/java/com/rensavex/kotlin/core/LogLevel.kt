package com.rensavex.kotlin.core

import co.touchlab.kermit.Severity

/**
 * The lowest severity the SDK prints to the platform log.
 */
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    ;

    internal fun toKermitSeverity(): Severity =
        when (this) {
            VERBOSE -> Severity.Verbose
            DEBUG -> Severity.Debug
            INFO -> Severity.Info
            WARN -> Severity.Warn
            ERROR -> Severity.Error
        }
}
