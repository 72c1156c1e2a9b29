package com.rensavex.kotlin.devicesigner

import android.content.Context
import com.rensavex.kotlin.internal.ContextProvider

/**
 * The app context for device signing when none is injected: the one the SDK's start gave
 * [ContextProvider].
 */
internal object DeviceSignerContextHolder {
    val context: Context?
        get() = ContextProvider.contextOrNull
}
