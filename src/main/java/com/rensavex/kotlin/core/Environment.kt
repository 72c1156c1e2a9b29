package com.rensavex.kotlin.core

/**
 * The Rensavex environment the app runs against; [value] goes into the telemetry `env:` tag.
 */
enum class Environment(val value: String) {
    STAGING("staging"),
    PRODUCTION("production"),
}
