package com.rensavex.kotlin.service

/**
 * HTTP method types
 */
enum class HttpMethod {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes ordinal and compareTo
     * results.
     */
    GET, POST, PUT, DELETE, PATCH
}
