/*
 * Defines one serializable log record with required message, status, service, source, tags, host
 * and timestamp, plus optional session, OS, device, network, HTTP and logger details.
 */
package com.rensavex.kotlin.internal.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The timestamp is serialized under the key "date" and sessionId under "session_id", and each
 * optional part defaults to null so callers can omit it.
 */
@Serializable
internal data class DatadogLogEntry(
    val message: String,
    val status: String,
    val service: String,
    val ddsource: String,
    val ddtags: String,
    val hostname: String,
    @SerialName("date") val timestamp: Long,
    @SerialName("session_id") val sessionId: String? = null,
    val os: OsInfo? = null,
    val device: DeviceInfo? = null,
    val network: NetworkInfo? = null,
    val http: HttpInfo? = null,
    val logger: LoggerInfo? = null,
)
