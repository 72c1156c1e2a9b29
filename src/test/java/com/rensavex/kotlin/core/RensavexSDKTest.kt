/*
 * Runs the SDK start under Robolectric and checks the logging it sets up. Warnings sent through
 * RensavexSDK.logger reach the telemetry endpoint as one JSON array carrying service, environment
 * and device fields. The printed level follows the most recent initialize call, and moving the
 * process to the background sends a partial batch. A failed post returns false, and each severity
 * maps to a status string. Because HttpDatadogSink.instance is process-wide, each test first
 * drains it and points the telemetry client at a new endpoint.
 */
package com.rensavex.kotlin.core

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import co.touchlab.kermit.Severity
import com.rensavex.kotlin.internal.logging.DatadogLogEntry
import com.rensavex.kotlin.internal.logging.HttpDatadogSink
import com.rensavex.kotlin.internal.logging.TelemetryHttpClient
import com.rensavex.kotlin.internal.logging.toDatadogStatus
import com.rensavex.kotlin.shared.platform.PlatformIdentifier
import com.rensavex.kotlin.stubs.TelemetryEndpoint
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RensavexSDKTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var endpoint: TelemetryEndpoint

    @Before
    fun pointTelemetryAtTheStandIn() {
        // The sink lives for the process: lines other tests left in it (queued on the sink's own
        // dispatcher) go out first, elsewhere.
        Thread.sleep(200)
        // Posts whatever earlier tests left queued so that it does not reach the endpoint created
        // next. The safe call skips the flush when no sink exists yet.
        HttpDatadogSink.instance?.flushBlocking()
        endpoint = TelemetryEndpoint()
        // Every post from here on goes to this test's endpoint; the next test replaces the url
        // again.
        TelemetryHttpClient.telemetryUrl = endpoint.url
    }

    @After
    fun stopEndpoint() = endpoint.close()

    @Test
    fun sdkLoggerSendsTenLinesAsOneTelemetryBatch() {
        RensavexSDK.initialize(context, LogLevel.WARN, Environment.STAGING)
        // All ten warnings pass the WARN filter and must arrive as a single batch within the 8 s
        // wait below.
        repeat(10) { RensavexSDK.logger.withTag("Wallet").w { "line $it" } }

        val batch = postedEntries(endpoint.nextBody(8_000))
        assertEquals(10, batch.size)
        // The tag is folded into each message as "[Wallet] ". The messages are compared as sets,
        // so the order of lines within the batch is not checked.
        assertEquals((0 until 10).map { "[Wallet] line $it" }.toSet(), batch.map { it.field("message") }.toSet())
        val entry = batch.first().jsonObject
        assertEquals("warn", entry.field("status"))
        assertEquals("rensavex-kotlin-sdk", entry.field("service"))
        // ddtags is a comma-joined list, and the environment passed to initialize appears in it as
        // env:staging, taken from Environment.value.
        assertTrue(entry.field("ddtags").split(",").contains("env:staging"))
        // Hostname, device model and OS name are read from the platform; under Robolectric the
        // first two report robolectric.
        assertEquals("robolectric robolectric", entry.field("hostname"))
        assertEquals("Android", entry["os"]!!.field("name"))
        assertEquals("robolectric", entry["device"]!!.field("model"))
        assertEquals(context.packageName, entry["logger"]!!.field("app_id"))
        assertEquals(context.packageName, PlatformIdentifier.appIdentifier)
    }

    @Test
    fun platformWriterFollowsTheLevelOfTheLatestStart() {
        RensavexSDK.initialize(context, LogLevel.WARN, Environment.STAGING)
        // At WARN a debug line is filtered out and prints nothing.
        assertFalse(printed { RensavexSDK.logger.withTag("Sdk").d { "quiet detail" } }.contains("quiet detail"))

        // A second initialize lowers the level, so debug lines now print.
        RensavexSDK.initialize(context, LogLevel.DEBUG, Environment.STAGING)
        assertTrue(printed { RensavexSDK.logger.withTag("Sdk").d { "loud detail" } }.contains("loud detail"))
    }

    @Test
    fun goingToTheBackgroundSendsAPartialBatch() {
        RensavexSDK.initialize(context, LogLevel.WARN, Environment.STAGING)
        repeat(3) { RensavexSDK.logger.withTag("Sdk").e { "failure $it" } }
        Thread.sleep(300) // the sink queues each line on its own dispatcher

        // Going to the background makes the sink post what it holds, here three error lines rather
        // than a full batch.
        ProcessLifecycleOwner.get().moveToBackground()

        // Well before the 5 s batch timer.
        val batch = postedEntries(endpoint.nextBody(3_000))
        assertEquals(3, batch.size)
        assertEquals("error", batch.first().field("status"))
    }

    @Test
    fun failedPostReportsFalseWithoutThrowing() = runBlocking {
        TelemetryEndpoint(status = 500).use { failing ->
            TelemetryHttpClient.telemetryUrl = failing.url
            val entry = DatadogLogEntry("m", "info", "s", "kotlin", "env:staging", "h", 0L)
            // A 500 response makes sendLogs return false instead of throwing. The entry's field
            // values are arbitrary.
            assertFalse(TelemetryHttpClient().sendLogs(listOf(entry)))
            // The post was still made, since the failing endpoint received a body.
            assertNotNull(failing.nextBody(1_000))
        }
    }

    @Test
    fun severitiesMapToDatadogStatuses() {
        // Verbose folds into debug and Assert into error; the other four severities keep their own
        // names.
        assertEquals(
            listOf("debug", "debug", "info", "warn", "error", "error"),
            listOf(Severity.Verbose, Severity.Debug, Severity.Info, Severity.Warn, Severity.Error, Severity.Assert)
                .map { it.toDatadogStatus() },
        )
    }

    /**
     * When nextBody gives null, checkNotNull fails the test with the message "nothing was posted".
     */
    private fun postedEntries(body: String?): JsonArray =
        Json.parseToJsonElement(checkNotNull(body) { "nothing was posted" }).jsonArray

    private fun kotlinx.serialization.json.JsonElement.field(name: String): String =
        jsonObject.getValue(name).jsonPrimitive.content

    /**
     * Swaps System.out for an autoflushing buffer while block runs and restores it in finally, so
     * a throwing block cannot leave output redirected. It returns everything printed in the
     * meantime.
     */
    private fun printed(block: () -> Unit): String {
        val original = System.out
        val captured = ByteArrayOutputStream()
        System.setOut(PrintStream(captured, true))
        try {
            block()
        } finally {
            System.setOut(original)
        }
        return captured.toString()
    }
}
