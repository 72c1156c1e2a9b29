package com.rensavex.kotlin.internal.logging

import kotlinx.serialization.Serializable

/**
 * Operating system information
 */
@Serializable
data class UserAgentOs(
    val family: String? = null,
    val major: String? = null
)
