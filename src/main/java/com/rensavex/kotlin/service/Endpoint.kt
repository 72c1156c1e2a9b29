package com.rensavex.kotlin.service

/**
 * Request endpoint definition
 */
data class Endpoint(
    val path: String,
    val method: HttpMethod,
    val headers: Map<String, String> = emptyMap(),
    val queryParams: Map<String, String>? = null,
    val body: Any? = null,
    val requiresAuth: Boolean = false
) {
    /**
     * Gets the URL for this endpoint.
     * Note: this is the path only and doesn't include the base URL.
     */
    val url: String get() = path

    /**
     * Adds a header to this endpoint
     */
    fun withHeader(key: String, value: String): Endpoint {
        // Returns a new endpoint and leaves this one unchanged; a header with the same key is
        // replaced, not duplicated.
        return copy(headers = headers + (key to value))
    }

    /**
     * Adds a body to this endpoint
     */
    fun withBody(body: Any): Endpoint {
        // Replaces any earlier body rather than merging with it.
        return copy(body = body)
    }
}
