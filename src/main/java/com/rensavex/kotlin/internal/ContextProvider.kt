package com.rensavex.kotlin.internal

import android.content.Context

/**
 * Holds the app's context once the SDK's start has given it; null before that.
 */
internal object ContextProvider {
    @Volatile
    var contextOrNull: Context? = null
        private set

    fun initialize(context: Context) {
        contextOrNull = context.applicationContext ?: context
    }
}
