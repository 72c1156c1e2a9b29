/*
 * Checks how DelegatedSignerData splits a locator at its first colon into a type and an
 * identifier, and how email and phone locators turn into SignerData. It also checks that status
 * strings from the API map to DelegatedSignerStatus, with UNKNOWN for anything else, and how
 * DelegatedSignerType is written to and read from JSON.
 */
package com.rensavex.kotlin.types

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DelegatedSignerDataTest {
    @Test
    fun locatorSplitsIntoTypeAndIdentifier() {
        val email = DelegatedSignerData("email:a@b.c", DelegatedSignerStatus.ACTIVE)
        assertEquals(DelegatedSignerType.EMAIL, email.type)
        assertEquals("a@b.c", email.identifier)
        assertEquals(SignerData.Email("a@b.c"), email.toSignerData())

        // The status can be left out, because type and identifier come from the locator alone.
        val phone = DelegatedSignerData("phone:+15550100")
        assertEquals(SignerData.Phone("+15550100"), phone.toSignerData())
    }

    @Test
    fun locatorsWithoutOrWithExtraColonsAndUnknownTypes() {
        // Without a colon the whole string is the identifier and the type is UNKNOWN, which has no
        // SignerData.
        val bare = DelegatedSignerData("abc")
        assertEquals(DelegatedSignerType.UNKNOWN, bare.type)
        assertEquals("abc", bare.identifier)
        assertNull(bare.toSignerData())

        // Only the first colon splits, so everything after it, colons included, is the identifier.
        // An external-wallet type has no SignerData form.
        val twoColons = DelegatedSignerData("external-wallet:eip155:0xabc")
        assertEquals(DelegatedSignerType.EXTERNAL_WALLET, twoColons.type)
        assertEquals("eip155:0xabc", twoColons.identifier)
        assertNull(twoColons.toSignerData())

        // Type prefixes match case-sensitively, so "Email" is not read as email.
        assertEquals(DelegatedSignerType.UNKNOWN, DelegatedSignerData("Email:a@b.c").type)
    }

    @Test
    fun statusesComeFromApiStringsWithoutThrowing() {
        // The API's "success" maps to ACTIVE, while "revoked", an empty string and null all become
        // UNKNOWN without an exception.
        assertEquals(DelegatedSignerStatus.ACTIVE, DelegatedSignerStatus.from("success"))
        assertEquals(DelegatedSignerStatus.AWAITING_APPROVAL, DelegatedSignerStatus.from("awaiting-approval"))
        assertEquals(DelegatedSignerStatus.UNKNOWN, DelegatedSignerStatus.from("revoked"))
        assertEquals(DelegatedSignerStatus.UNKNOWN, DelegatedSignerStatus.from(""))
        assertEquals(DelegatedSignerStatus.UNKNOWN, DelegatedSignerStatus.from(null))
    }

    @Test
    fun signerTypeJsonUsesItsValueAndDecodesUnknownStrings() {
        assertEquals("\"api-key\"", Json.encodeToString(DelegatedSignerType.API_KEY))
        assertEquals(DelegatedSignerType.PASSKEY, Json.decodeFromString<DelegatedSignerType>("\"passkey\""))
        // An unrecognised JSON string decodes to UNKNOWN rather than failing. Encoding writes the
        // hyphenated value, not the constant name.
        assertEquals(DelegatedSignerType.UNKNOWN, Json.decodeFromString<DelegatedSignerType>("\"smart-card\""))
    }
}
