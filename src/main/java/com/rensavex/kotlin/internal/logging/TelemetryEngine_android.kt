package com.rensavex.kotlin.internal.logging

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android

/**
 * Android actual of the expect function; each call creates a new engine.
 */
internal fun createTelemetryEngine(): HttpClientEngine = Android.create()
