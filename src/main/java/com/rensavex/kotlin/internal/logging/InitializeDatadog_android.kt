/*
 * Starts the HTTP Datadog sink with the device hostname and, for an Application context, flushes
 * pending logs asynchronously whenever the whole process moves to the background.
 */
package com.rensavex.kotlin.internal.logging

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.rensavex.kotlin.core.Environment

private var lifecycleObserverRegistered = false
private val lifecycleObserverLock = Any()

internal fun initializeDatadog(appContext: Any, environment: Environment) {
    HttpDatadogSink.initialize(
        environment = environment,
        hostname = getDeviceHostname()
    )

    // Register lifecycle observer for flush-on-background behavior
    if (appContext is Application) {
        registerLifecycleObserver()
    }
}

private fun registerLifecycleObserver() {
    synchronized(lifecycleObserverLock) {
        // The lock only guards the flag, so repeated initialization registers at most one
        // observer, while the registration itself runs outside the lock.
        if (lifecycleObserverRegistered) return
        lifecycleObserverRegistered = true
    }

    ProcessLifecycleOwner.get().lifecycle.addObserver(
        object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                HttpDatadogSink.instance?.flushAsync()
            }
        }
    )
}
