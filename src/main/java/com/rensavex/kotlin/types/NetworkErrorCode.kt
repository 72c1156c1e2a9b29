/*
 * One constant per NetworkError subtype, and each subtype fixes its own.
 */
package com.rensavex.kotlin.types

enum class NetworkErrorCode : RensavexErrorCode {
    HTTP_ERROR,
    CONNECTION_ERROR,
    TIMEOUT_ERROR,
    PARSE_ERROR,
    UNKNOWN_ERROR,
    SERVICE_NOT_INITIALIZED,
}
