package com.rensavex.kotlin.internal.logging

import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Severity

/**
 * Hands every line to the Datadog sink. The sink is looked up per line because it is created
 * later than the logger; lines logged before it exists are dropped.
 */
internal fun datadogLogWriter(): LogWriter =
    object : LogWriter() {
        override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
            HttpDatadogSink.instance?.write(severity, message, tag, throwable)
        }
    }
