/*
 * Serializable device description whose four text fields are all optional and default to null.
 */
package com.rensavex.kotlin.internal.logging

import kotlinx.serialization.Serializable

@Serializable
internal data class UserAgentDevice(
    val family: String? = null,
    val model: String? = null,
    val brand: String? = null,
    val category: String? = null,
)
