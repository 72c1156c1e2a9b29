package com.rensavex.kotlin.internal.logging

import kotlinx.serialization.Serializable

/** Device details; every field is optional. */
@Serializable
internal data class DeviceInfo(
    val name: String? = null,
    val model: String? = null,
    val brand: String? = null,
    val type: String? = null,
    val architecture: String? = null,
)
