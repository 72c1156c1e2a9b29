package com.rensavex.kotlin.service

import com.rensavex.kotlin.types.NetworkError
import com.rensavex.kotlin.types.Result

/**
 * Base service interface for Rensavex SDK
 */
interface RensavexService {

    /**
     * Base URL for Rensavex API
     */
    val baseURL: String

    /**
     * Executes an endpoint and returns the result
     */
    suspend fun <T> execute(
        endpoint: Endpoint,
        decoder: (String) -> T // String to object decoder
    ): Result<T, NetworkError>
}
