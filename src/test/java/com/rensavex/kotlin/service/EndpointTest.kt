/*
 * Checks that Endpoint's withHeader and withBody return changed copies. A later header with the
 * same name replaces the earlier one, and the original endpoint stays as it was.
 */
package com.rensavex.kotlin.service

import org.junit.Assert.assertEquals
import org.junit.Test

class EndpointTest {
    @Test
    fun withHeaderAndWithBodyGiveNewEndpoints() {
        val original = Endpoint("/wallets", HttpMethod.POST, headers = mapOf("X-Key" to "old"), body = "first")
        val changed = original.withHeader("X-Key", "new").withHeader("Accept", "application/json").withBody("second")

        assertEquals(mapOf("X-Key" to "new", "Accept" to "application/json"), changed.headers)
        assertEquals("second", changed.body)
        assertEquals(mapOf("X-Key" to "old"), original.headers)
        assertEquals("first", original.body)
        assertEquals("/wallets", changed.url)
    }
}
