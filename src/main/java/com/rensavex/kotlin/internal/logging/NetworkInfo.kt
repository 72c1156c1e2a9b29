/*
 * Serializable wrapper for optional network client details; client defaults to null when the field
 * is absent.
 */
package com.rensavex.kotlin.internal.logging

import kotlinx.serialization.Serializable

@Serializable
internal data class NetworkInfo(
    val client: NetworkClientInfo? = null,
)
