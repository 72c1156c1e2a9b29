/*
 * Serializable HTTP section of log metadata, whose details field serializes as useragent_details.
 */
package com.rensavex.kotlin.internal.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class HttpInfo(
    val useragent: String? = null,
    @SerialName("useragent_details") val useragentDetails: UserAgentDetails? = null
)
