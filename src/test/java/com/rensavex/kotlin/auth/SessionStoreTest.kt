/*
 * Tests two session stores: the settings-backed store, which saves an AuthToken under one key, and
 * the in-memory AuthSessionStore. The tests check that a token survives into a new instance only
 * with the settings-backed store, that an unreadable saved value is dropped, and that update(null)
 * and clear remove the saved entry.
 */
package com.rensavex.kotlin.auth

import com.rensavex.kotlin.auth.models.AuthToken
import com.russhwolf.settings.PropertiesSettings
import java.util.Properties
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class SessionStoreTest {
    /**
     * JUnit builds a new test object for each test, so every test starts with empty Properties
     * behind a fresh settings object.
     */
    private val settings = PropertiesSettings(Properties())
    private val token = AuthToken(jwt = "jwt-1", refreshToken = "refresh-1", userEmail = "a@b.c")

    @Test
    fun persistentStoreWritesThroughAndANewInstanceReadsItBack() = runBlocking {
        InsecurePersistentSessionStore(settings).update(token)
        assertEquals(token, InsecurePersistentSessionStore(settings).token())
    }

    @Test
    fun corruptEntryIsRemovedOnCreation() = runBlocking {
        // This is the key the store reads when it is created. A value that is not valid JSON gives
        // no token, and the key is deleted.
        settings.putString("rensavex_auth_token", "{not json")
        assertNull(InsecurePersistentSessionStore(settings).token())
        assertFalse(settings.hasKey("rensavex_auth_token"))

        // Fields the token lacks are not corruption.
        settings.putString("rensavex_auth_token", """{"jwt":"jwt-2","scope":"all"}""")
        // The unknown field scope is ignored, and fields missing from the JSON take AuthToken's
        // defaults, so the result equals AuthToken("jwt-2").
        assertEquals(AuthToken("jwt-2"), InsecurePersistentSessionStore(settings).token())
    }

    @Test
    fun updateNullAndClearRemoveTheSavedToken() = runBlocking {
        val store = InsecurePersistentSessionStore(settings)
        store.update(token)
        // update(null) acts like clear: the saved entry is gone, so a new store over the same
        // settings also reads null.
        store.update(null)
        assertNull(store.token())
        assertNull(InsecurePersistentSessionStore(settings).token())

        store.update(token)
        store.clear()
        assertNull(store.token())
        assertFalse(settings.hasKey("rensavex_auth_token"))
    }

    @Test
    fun defaultSettingsComeFromTheFactory() = runBlocking {
        val previous = InsecurePersistentSessionStore.settingsFactory
        // Swaps the factory used by the no-argument constructor so that the default store writes
        // into this test's settings. The finally block restores the original factory for later
        // tests.
        InsecurePersistentSessionStore.settingsFactory = { settings }
        try {
            InsecurePersistentSessionStore().update(token)
        } finally {
            InsecurePersistentSessionStore.settingsFactory = previous
        }
        assertEquals(token, InsecurePersistentSessionStore(settings).token())
    }

    @Test
    fun memoryStoreStartsEmptyAndForgetsOnClear() = runBlocking {
        // The in-memory store keeps nothing outside its own instance, so a second instance starts
        // empty.
        val store = AuthSessionStore()
        assertNull(store.token())
        store.update(token)
        assertEquals(token, store.token())
        store.clear()
        assertNull(store.token())
        assertNull(AuthSessionStore().token())
    }
}
