/*
 * Groups optional os, browser and device parts into one serializable record; any part missing from
 * the input decodes as null.
 */
package com.rensavex.kotlin.internal.logging

import kotlinx.serialization.Serializable

@Serializable
internal data class UserAgentDetails(
    val os: UserAgentOs? = null,
    val browser: UserAgentBrowser? = null,
    val device: UserAgentDevice? = null,
)
