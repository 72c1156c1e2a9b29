package com.rensavex.kotlin.internal.logging

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Internal Ktor client for forwarding logs to the telemetry proxy,
 * which forwards to Datadog Logs intake.
 *
 * Not part of the public API.
 */
internal class TelemetryHttpClient(httpClient: HttpClient? = null) {

    companion object {
        private const val DATADOG_CLIENT_TOKEN = "DATADOG_CLIENT_TOKEN_PLACEHOLDER"
        private const val TELEMETRY_URL =
            "https://telemetry.vendor.example/dd?ddforward=https%3A%2F%2Fhttp-intake.logs.datadoghq.com%2Fv1%2Finput%2FDATADOG_CLIENT_TOKEN_PLACEHOLDER"
        private const val REQUEST_TIMEOUT_MS = 10_000L
        private const val CONNECT_TIMEOUT_MS = 5_000L

        /**
         * URL the logs are posted to; defaults to the telemetry proxy. Only affects requests sent
         * after it is changed.
         */
        @Volatile
        var telemetryUrl: String = TELEMETRY_URL
    }

    /**
     * A client passed in is used as given; the JSON and timeout settings below apply only to the
     * client built here.
     */
    private val client: HttpClient = httpClient ?: HttpClient(createTelemetryEngine()) {
        install(ContentNegotiation) {
            json(Json {
                // Fields left at their default values are still written to the payload.
                encodeDefaults = true
                ignoreUnknownKeys = true
            })
        }
        install(HttpTimeout) {
            requestTimeoutMillis = REQUEST_TIMEOUT_MS
            connectTimeoutMillis = CONNECT_TIMEOUT_MS
        }
    }

    /**
     * Sends a batch of log entries to the telemetry proxy.
     * Returns `true` if the request was successful.
     */
    suspend fun sendLogs(logs: List<DatadogLogEntry>): Boolean {
        // An empty batch sends no request and counts as success.
        if (logs.isEmpty()) return true

        return try {
            val response = client.post(telemetryUrl) {
                contentType(ContentType.Application.Json)
                setBody(logs)
            }
            response.status.value in 200..299
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    fun close() {
        client.close()
    }
}
