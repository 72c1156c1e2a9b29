/*
 * Serializable holder of an optional browser family and major version.
 */
package com.rensavex.kotlin.internal.logging

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so input may omit either.
 */
@Serializable
internal data class UserAgentBrowser(
    val family: String? = null,
    val major: String? = null,
)
