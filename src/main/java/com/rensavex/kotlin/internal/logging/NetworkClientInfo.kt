/*
 * Serializable set of optional network readings, all kept as strings, with every field defaulting
 * to null.
 */
package com.rensavex.kotlin.internal.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields whose names have more than one word map to snake_case keys such as downlink_kbps.
 */
@Serializable
data class NetworkClientInfo(
    val connectivity: String? = null,
    val ip: String? = null,
    @SerialName("downlink_kbps") val downlinkKbps: String? = null,
    @SerialName("uplink_kbps") val uplinkKbps: String? = null,
    @SerialName("signal_strength") val signalStrength: String? = null
)
