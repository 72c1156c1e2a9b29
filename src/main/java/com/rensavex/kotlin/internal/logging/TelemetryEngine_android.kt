package com.rensavex.kotlin.internal.logging

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android

/**
 * The Android engine for telemetry; each call creates a new engine.
 */
internal fun createTelemetryEngine(): HttpClientEngine = Android.create()
