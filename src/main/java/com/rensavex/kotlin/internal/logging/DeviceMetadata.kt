package com.rensavex.kotlin.internal.logging

/**
 * Device metadata grouping OS, device, HTTP and logger information.
 */
internal data class DeviceMetadata(
    val os: OsInfo,
    val device: DeviceInfo,
    val http: HttpInfo,
    val logger: LoggerInfo,
)
