// Stand-in for the telemetry endpoint, an outside host that cannot be reached here: a small HTTP
// server on 127.0.0.1 that keeps the body of each POST and answers with [status] (200 unless
// told otherwise). Point TelemetryHttpClient.telemetryUrl at [url] to use it.
package com.rensavex.kotlin.stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class TelemetryEndpoint(private val status: Int = 200) : AutoCloseable {
    private val bodies = LinkedBlockingQueue<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            if (exchange.requestMethod == "POST") {
                bodies.add(exchange.requestBody.readBytes().decodeToString())
            }
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        start()
    }

    val url: String = "http://127.0.0.1:${server.address.port}/logs"

    /** The next POSTed body, waiting up to [timeoutMs]; null if none came. */
    fun nextBody(timeoutMs: Long): String? = bodies.poll(timeoutMs, TimeUnit.MILLISECONDS)

    override fun close() = server.stop(0)
}
