package com.rensavex.kotlin.core

import android.content.Context
import co.touchlab.kermit.Logger
import com.rensavex.kotlin.internal.ContextProvider
import com.rensavex.kotlin.internal.logging.RensavexLogging

/**
 * The SDK's start: the app calls [initialize] once with its context, and may call it again to
 * change the log level.
 */
object RensavexSDK {
    /**
     * Gives the SDK the application context and configures logging at [logLevel]. With an
     * [environment], SDK log lines are also sent as telemetry tagged with it.
     */
    fun initialize(context: Context, logLevel: LogLevel, environment: Environment? = null) {
        ContextProvider.initialize(context)
        RensavexLogging.configure(logLevel, ContextProvider.contextOrNull ?: context, environment)
    }

    /** The SDK logger, to hand to the create*Wallet factories. */
    val logger: Logger
        get() = RensavexLogging.logger
}
