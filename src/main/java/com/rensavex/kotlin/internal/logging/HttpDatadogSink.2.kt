package com.rensavex.kotlin.internal.logging

import co.touchlab.kermit.Severity

/**
 * Verbose folds into debug and Assert into error.
 */
internal fun Severity.toDatadogStatus(): String = when (this) {
    Severity.Verbose, Severity.Debug -> "debug"
    Severity.Info -> "info"
    Severity.Warn -> "warn"
    Severity.Error, Severity.Assert -> "error"
}
