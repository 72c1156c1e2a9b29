/*
 * Gathers Android device, OS, user-agent and network details that accompany log entries sent over
 * HTTP to Datadog. collectDeviceMetadata reads Build fields into OS, device, HTTP and logger
 * records, including a Dalvik-style user agent string. collectNetworkInfo gets a context from
 * ContextProvider, reads the active network's transport type and bandwidth, and adds the first
 * non-loopback IPv4 address. Both network helpers return null instead of throwing when a step
 * fails.
 */
package com.rensavex.kotlin.internal.logging

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.rensavex.kotlin.internal.ContextProvider
import com.rensavex.kotlin.shared.platform.PlatformIdentifier
import java.net.Inet4Address
import java.net.NetworkInterface

internal fun getDeviceHostname(): String {
    return "${Build.MANUFACTURER} ${Build.MODEL}".trim()
}

internal fun collectDeviceMetadata(): DeviceMetadata {
    // Keeps only the major version, so "14.1" becomes "14"; an empty release string gives
    // "unknown".
    val osVersion = (Build.VERSION.RELEASE ?: "unknown").substringBefore('.').ifEmpty { "unknown" }

    val supportedAbis = Build.SUPPORTED_ABIS
    // Prefers the first ABI in Build's preference order, then falls back to the JVM's os.arch
    // property.
    val cpuArchitecture = supportedAbis.firstOrNull() ?: System.getProperty("os.arch") ?: "unknown"

    val osInfo = OsInfo(
        name = "Android",
        version = Build.VERSION.RELEASE ?: "unknown",
        versionMajor = osVersion
    )

    val deviceInfo = DeviceInfo(
        name = "${Build.MANUFACTURER} ${Build.MODEL}".trim(),
        model = Build.MODEL ?: "unknown",
        brand = Build.MANUFACTURER ?: "unknown",
        type = "mobile",
        architecture = cpuArchitecture
    )

    val userAgent = buildUserAgent()
    val httpInfo = HttpInfo(
        useragent = userAgent,
        useragentDetails = UserAgentDetails(
            os = UserAgentOs("Android", osVersion),
            browser = UserAgentBrowser("Android", osVersion),
            device = UserAgentDevice(
                family = Build.MODEL ?: "unknown",
                model = Build.MODEL ?: "unknown",
                brand = Build.MANUFACTURER ?: "unknown",
                category = "Mobile"
            )
        )
    )

    val loggerInfo = LoggerInfo(
        version = "1.1.0",
        appId = PlatformIdentifier.appIdentifier,
    )

    return DeviceMetadata(
        os = osInfo,
        device = deviceInfo,
        http = httpInfo,
        logger = loggerInfo
    )
}

private fun buildUserAgent(): String {
    return "Dalvik/2.1.0 (Linux; U; Android ${Build.VERSION.RELEASE ?: "unknown"}; ${Build.MODEL ?: "unknown"} Build/${Build.ID ?: "unknown"})"
}

internal fun collectNetworkInfo(): NetworkInfo? {
    return try {
        // Returns null when there is no context, system service, active network or capabilities;
        // any exception thrown below also yields null.
        val context = ContextProvider.contextOrNull ?: return null
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val network = connectivityManager.activeNetwork ?: return null
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return null

        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports
        // NETWORK_WIFI.
        val kind = when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "NETWORK_WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "NETWORK_CELLULAR"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "NETWORK_ETHERNET"
            else -> "NETWORK_OTHER"
        }

        // Zero or negative bandwidth estimates become null, so they are left out as unknown rather
        // than reported as 0.
        val downlinkKbps = capabilities.linkDownstreamBandwidthKbps.takeIf { it > 0 }
        val uplinkKbps = capabilities.linkUpstreamBandwidthKbps.takeIf { it > 0 }

        NetworkInfo(
            client = NetworkClientInfo(
                connectivity = kind,
                ip = getLocalIpAddress(),
                downlinkKbps = downlinkKbps?.toString(),
                uplinkKbps = uplinkKbps?.toString(),
                signalStrength = null
            )
        )
    } catch (_: Exception) {
        null
    }
}

private fun getLocalIpAddress(): String? {
    return try {
        // Takes the first non-loopback IPv4 address in interface enumeration order and skips IPv6
        // addresses; null means none was found or the lookup failed.
        val interfaces = NetworkInterface.getNetworkInterfaces() ?: return null
        for (networkInterface in interfaces) {
            val addresses = networkInterface.inetAddresses
            for (address in addresses) {
                if (!address.isLoopbackAddress && address is Inet4Address) {
                    return address.hostAddress
                }
            }
        }
        null
    } catch (_: Exception) {
        null
    }
}
