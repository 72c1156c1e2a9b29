/*
 * Serializable holder for an optional version and app id; the app id is written under the key
 * app_id.
 */
package com.rensavex.kotlin.internal.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoggerInfo(
    val version: String? = null,
    @SerialName("app_id") val appId: String? = null
)
