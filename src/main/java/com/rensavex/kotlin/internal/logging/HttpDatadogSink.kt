/*
 * Collects log entries built from Kermit severities into batches and sends them through a
 * LogSender, which by default makes a new TelemetryHttpClient for each send. Each write formats
 * its entry in a coroutine and appends it to a mutex-guarded queue. Once the queue holds
 * BATCH_SIZE entries it is taken right away; otherwise one timer takes it after BATCH_TIMEOUT_MS.
 * The flush methods and the timer all empty the queue under the same mutex and send after
 * releasing it, so no network call runs while the lock is held.
 */
package com.rensavex.kotlin.internal.logging

import co.touchlab.kermit.Severity
import com.rensavex.kotlin.core.Environment
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Log writer implementation that sends logs to Datadog via HTTP.
 *
 * Features batching (10 logs or 5 seconds) and HTTP-based transport via TelemetryHttpClient.
 */
@OptIn(ExperimentalTime::class)
internal class HttpDatadogSink
/**
 * Being private, instances come only from initialize (the shared one) or createForTesting
 * (separate ones).
 */
private constructor(
    private val environment: Environment,
    private val hostname: String,
    private val logSender: LogSender = object : LogSender {
        override suspend fun sendLogs(logs: List<DatadogLogEntry>): Boolean =
            TelemetryHttpClient().sendLogs(logs)
    },
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    deviceMetadataProvider: () -> DeviceMetadata = ::collectDeviceMetadata,
    private val networkInfoProvider: () -> NetworkInfo? = ::collectNetworkInfo,
) {

    // Device metadata is collected once at construction and reused for every entry, while network
    // info is read again for each entry.
    private val cachedMetadata: DeviceMetadata = deviceMetadataProvider()
    // SupervisorJob keeps a failing send or timer coroutine from cancelling the scope, so later
    // writes still run.
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val mutex = Mutex()
    // Read and changed only inside mutex.withLock.
    private val batchQueue = mutableListOf<DatadogLogEntry>()

    // Non-null while a timer is pending, and guarded by the mutex like the queue.
    private var flushTimerJob: Job? = null

    companion object {
        private const val SOURCE_NAME = "kotlin"
        private const val SERVICE_NAME = "rensavex-kotlin-sdk"
        const val BATCH_SIZE = 10
        const val BATCH_TIMEOUT_MS = 5000L

        @Volatile private var _instance: HttpDatadogSink? = null

        val instance: HttpDatadogSink?
            get() = _instance

        /**
         * Double-checked locking on the volatile field creates at most one instance. Later calls,
         * even with other arguments, keep the first one.
         */
        fun initialize(environment: Environment, hostname: String) {
            if (_instance == null) {
                synchronized(this) {
                    if (_instance == null) {
                        _instance = HttpDatadogSink(environment, hostname)
                    }
                }
            }
        }

        /** Internal factory for creating isolated instances in tests. */
        internal fun createForTesting(
            environment: Environment = Environment.STAGING,
            hostname: String = "test-host",
            logSender: LogSender,
            dispatcher: CoroutineDispatcher,
            deviceMetadataProvider: () -> DeviceMetadata = ::collectDeviceMetadata,
            networkInfoProvider: () -> NetworkInfo? = ::collectNetworkInfo,
        ): HttpDatadogSink =
            HttpDatadogSink(
                environment = environment,
                hostname = hostname,
                logSender = logSender,
                dispatcher = dispatcher,
                deviceMetadataProvider = deviceMetadataProvider,
                networkInfoProvider = networkInfoProvider,
            )
    }

    /**
     * Writes a log message to the internal batch queue. Sends the batch once it reaches
     * [BATCH_SIZE] entries, otherwise schedules a delayed flush.
     */
    fun write(severity: Severity, message: String, tag: String, throwable: Throwable?) {
        // Each call formats and queues in its own coroutine. With a parallel dispatcher, queue
        // order and timestamps follow when the coroutines run, not when write was called.
        scope.launch {
            val logEntry = createLogEntry(severity, message, tag, throwable)
            val logsToSend =
                mutex.withLock {
                    batchQueue.add(logEntry)
                    // Example: the ninth entry leaves size 9 and keeps the timer. The tenth
                    // reaches 10, cancels the timer and takes all ten entries.
                    if (batchQueue.size >= BATCH_SIZE) {
                        flushTimerJob?.cancel()
                        flushTimerJob = null
                        extractLogsLocked()
                    } else {
                        // Only the first entry of a new batch starts the timer, so the timeout
                        // counts from the oldest pending entry.
                        if (flushTimerJob == null) {
                            flushTimerJob = scheduleFlush()
                        }
                        emptyList()
                    }
                }
            // Runs after the lock is released. An empty list from the below-threshold branch sends
            // nothing.
            sendLogs(logsToSend)
        }
    }

    /** Flushes all pending logs to Datadog and waits for the operation to complete. */
    suspend fun flush() {
        val logsToSend =
            mutex.withLock {
                // Cancelling here keeps the timer from firing later for entries this flush already
                // took.
                flushTimerJob?.cancel()
                flushTimerJob = null
                extractLogsLocked()
            }
        sendLogs(logsToSend)
    }

    /** Flushes all pending logs to Datadog synchronously and waits for completion. */
    @Throws(InterruptedException::class)
    fun flushBlocking() {
        // Blocks the calling thread until the pending batch has been passed to the sender.
        runBlocking { flush() }
    }

    /** Triggers a flush of pending logs without waiting for completion. */
    fun flushAsync() {
        scope.launch { flush() }
    }

    private fun scheduleFlush(): Job =
        scope.launch {
            delay(BATCH_TIMEOUT_MS)
            val logsToSend =
                mutex.withLock {
                    // Cleared under the lock so the next write after this batch starts a fresh
                    // timer.
                    flushTimerJob = null
                    extractLogsLocked()
                }
            sendLogs(logsToSend)
        }

    private fun extractLogsLocked(): List<DatadogLogEntry> {
        if (batchQueue.isEmpty()) return emptyList()
        // Copying lets the queue be cleared while the returned list is sent outside the lock.
        val logs = batchQueue.toList()
        batchQueue.clear()
        return logs
    }

    private suspend fun sendLogs(logs: List<DatadogLogEntry>) {
        if (logs.isNotEmpty()) {
            logSender.sendLogs(logs)
        }
    }

    private fun createLogEntry(
        severity: Severity,
        message: String,
        tag: String,
        throwable: Throwable?,
    ): DatadogLogEntry {
        // Example: tag "net", message "timeout" and a throwable give "[net] timeout", a newline,
        // then the stack trace. An empty tag drops the bracket prefix.
        val formattedMessage = buildString {
            if (tag.isNotEmpty()) append("[$tag] ")
            append(message)
            if (throwable != null) {
                append("\n")
                append(throwable.stackTraceToString())
            }
        }

        return DatadogLogEntry(
            message = formattedMessage,
            status = severity.toDatadogStatus(),
            service = SERVICE_NAME,
            ddsource = SOURCE_NAME,
            ddtags = buildTags(),
            hostname = hostname,
            timestamp = Clock.System.now().toEpochMilliseconds(),
            os = cachedMetadata.os,
            device = cachedMetadata.device,
            network = networkInfoProvider(),
            http = cachedMetadata.http,
            logger = cachedMetadata.logger,
        )
    }

    // Produces "env:<environment value>,sdk_version:1.1.0", a comma-separated tag string.
    private fun buildTags(): String {
        val tags = mutableListOf<String>()
        tags.add("env:${environment.value}")
        tags.add("sdk_version:1.1.0")
        return tags.joinToString(",")
    }
}

/**
 * Maps Kermit's six severities onto four status strings. The when has no else branch, so a new
 * Severity constant must be mapped here before the code compiles.
 */
internal fun Severity.toDatadogStatus(): String = when (this) {
    Severity.Verbose, Severity.Debug -> "debug"
    Severity.Info -> "info"
    Severity.Warn -> "warn"
    Severity.Error, Severity.Assert -> "error"
}
