/*
 * Exercises device-signer key storage against an AndroidKeyStoreProvider that the test registers
 * itself. It covers generating P-256 keys, binding them to addresses, signing hex and base64
 * messages, deleting keys, and recovering an address mapping after the shared preferences holding
 * it are wiped. Signatures are checked independently: verifies rebuilds the public key from its
 * base64 point and checks with the JDK's Signature. Each test starts with an empty keystore.
 */
package com.rensavex.kotlin.devicesigner

import android.content.Context
import com.rensavex.kotlin.core.LogLevel
import com.rensavex.kotlin.core.RensavexSDK
import com.rensavex.kotlin.stubs.AndroidKeyStoreProvider
import java.math.BigInteger
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.KeyStore
import java.security.Security
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.Base64
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeystoreKeyStorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Built with an explicit context. The last test needs the storage created without a context to
     * share this keystore and preferences file.
     */
    private val storage = DeviceSignerStorageFactory.create(context)
    private val message = "0x48656c6c6f2c207369676e6572"

    @Before
    fun freshDeviceKeystore() {
        // The platform registers the AndroidKeyStore provider; here the host does.
        Security.removeProvider("AndroidKeyStore")
        // Removing the provider before adding it keeps a single provider under that name when many
        // tests run in one process.
        Security.addProvider(AndroidKeyStoreProvider())
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        // Deletes every alias so that keys from earlier tests can neither be reused nor make
        // recovery ambiguous.
        Collections.list(keyStore.aliases()).forEach(keyStore::deleteEntry)
    }

    @Test
    fun generatesMapsAndSignsWithAKeystoreKey() = runBlocking {
        val publicKey = storage.generateKey(null).getOrThrow()
        val point = Base64.getDecoder().decode(publicKey)
        // The public key is a base64 uncompressed curve point: one 0x04 prefix byte, then a
        // 32-byte X and a 32-byte Y, 65 bytes in all.
        assertEquals(65, point.size)
        assertEquals(0x04.toByte(), point[0])

        storage.mapAddressToKey("0xabc", publicKey).getOrThrow()
        val signature = storage.signHexMessage("0xabc", message).getOrThrow()

        // r and s come back as 0x-prefixed lowercase hex of exactly 64 digits, which is 32 bytes
        // each.
        assertTrue(signature.first.matches(Regex("0x[0-9a-f]{64}")))
        assertTrue(signature.second.matches(Regex("0x[0-9a-f]{64}")))
        // The signature covers the message's decoded bytes, not its hex text.
        assertTrue(verifies(publicKey, hexBytes(message), signature))
    }

    @Test
    fun eachAddressLessKeyIsItsOwnAndSignsByItsPublicKey() = runBlocking {
        val pending = storage.generateKey(null).getOrThrow()
        // Without an address, each call makes a new key even while an earlier key is still
        // unmapped.
        assertNotEquals(pending, storage.generateKey(null).getOrThrow())
        assertTrue(storage.hasKey(pending))
        val pendingSignature = storage.signHexMessageWithPendingKey(pending, message).getOrThrow()
        assertTrue(verifies(pending, hexBytes(message), pendingSignature))

        storage.mapAddressToKey("0xabc", pending).getOrThrow()
        // Once the key is mapped, the next generation still yields a different key.
        assertNotEquals(pending, storage.generateKey(null).getOrThrow())
        assertEquals(pending, storage.getKey("0xabc"))
        // In this test setup the key reports a Software security level.
        assertEquals("Software", storage.getSecurityLevel("0xabc"))

        val base64Message = Base64.getEncoder().encodeToString("hello".toByteArray())
        // signMessage takes its message as base64 and signs the decoded bytes, whereas
        // signHexMessage takes hex.
        val signature = storage.signMessage("0xabc", base64Message).getOrThrow()
        assertTrue(verifies(pending, "hello".toByteArray(), signature))
    }

    @Test
    fun anUnclaimedPendingKeyWhosePreferencesWereLostIsReused() = runBlocking {
        val orphan = storage.generateKey(null).getOrThrow()
        clearPreferences()
        // With the preferences wiped, the unmapped keystore key is found again and returned
        // instead of a new one. The following call then creates a different key, so the reused key
        // is not handed out twice.
        assertEquals(orphan, storage.generateKey(null).getOrThrow())
        assertNotEquals(orphan, storage.generateKey(null).getOrThrow())
    }

    @Test
    fun deletedKeysAreGoneAndCannotSign() = runBlocking {
        val mapped = storage.generateKey(null).getOrThrow()
        storage.mapAddressToKey("0xabc", mapped).getOrThrow()
        // Deleting by address removes both the mapping and the key, so lookups give null and
        // signing yields a failed Result instead of throwing.
        storage.deleteKey("0xabc").getOrThrow()
        assertNull(storage.getKey("0xabc"))
        assertNull(storage.getSecurityLevel("0xabc"))
        assertTrue(storage.signHexMessage("0xabc", message).isFailure)

        val pending = storage.generateKey(null).getOrThrow()
        storage.deletePendingKey(pending).getOrThrow()
        assertFalse(storage.hasKey(pending))
        assertTrue(storage.signHexMessageWithPendingKey(pending, message).isFailure)
        // A deleted pending key can no longer be mapped to an address.
        assertTrue(storage.mapAddressToKey("0xabc", pending).isFailure)
    }

    @Test
    fun keyForAKnownAddressSignsWithoutMapping() = runBlocking {
        // Passing an address binds the new key at once, so no mapAddressToKey call is needed.
        val publicKey = storage.generateKey("0xdef").getOrThrow()
        assertEquals(publicKey, storage.getKey("0xdef"))
        val signature = storage.signHexMessage("0xdef", message).getOrThrow()
        assertTrue(verifies(publicKey, hexBytes(message), signature))
    }

    @Test
    fun addressIsRecoveredFromTheKeystoreWhenPreferencesAreLost() = runBlocking {
        val first = storage.generateKey(null).getOrThrow()
        storage.mapAddressToKey("0xabc", first).getOrThrow()
        clearPreferences()
        // With one keystore key and no preferences, the lookup recovers that key for the address.
        assertEquals(first, storage.getKey("0xabc"))

        // A second unclaimed key makes recovery ambiguous: it refuses to guess.
        val second = storage.generateKey(null).getOrThrow()
        storage.mapAddressToKey("0xdef", second).getOrThrow()
        clearPreferences()
        // Both keys are now candidates for 0xabc, so the lookup returns null and signing fails
        // rather than picking one.
        assertNull(storage.getKey("0xabc"))
        assertTrue(storage.signHexMessage("0xabc", message).isFailure)
    }

    @Test
    fun storageWithoutAContextUsesTheOneTheSdkWasGiven() = runBlocking {
        RensavexSDK.initialize(context, LogLevel.WARN)
        // The no-argument factory uses the context given to RensavexSDK.initialize above, so
        // initialize must run first.
        val sdkStorage = DeviceSignerStorageFactory.create()
        val first = sdkStorage.generateKey(null).getOrThrow()
        sdkStorage.mapAddressToKey("0xabc", first).getOrThrow()
        // Only the preferences record that the first key is taken.
        assertNotEquals(first, sdkStorage.generateKey(null).getOrThrow())
        assertEquals(first, storage.getKey("0xabc"))
    }

    private fun clearPreferences() {
        // commit writes synchronously, so the next storage call already sees the empty file. The
        // file name must match the one the storage uses.
        context.getSharedPreferences("rensavex_device_signer", Context.MODE_PRIVATE).edit().clear().commit()
    }

    private fun hexBytes(hex: String): ByteArray =
        hex.removePrefix("0x").chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    private fun verifies(publicKeyBase64: String, signed: ByteArray, rs: Pair<String, String>): Boolean {
        val point = Base64.getDecoder().decode(publicKeyBase64)
        // The secp256r1 parameters must match the storage's key curve for the rebuilt key to
        // verify.
        val curve = AlgorithmParameters.getInstance("EC").apply { init(ECGenParameterSpec("secp256r1")) }
            .getParameterSpec(ECParameterSpec::class.java)
        // X is bytes 1 to 32 and Y is bytes 33 to 64, skipping the 0x04 at index 0. BigInteger(1,
        // …) reads both as unsigned.
        val w = ECPoint(BigInteger(1, point.copyOfRange(1, 33)), BigInteger(1, point.copyOfRange(33, 65)))
        val key = KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(w, curve))
        // The P1363 format expects the raw 64-byte concatenation of r and s rather than DER, which
        // matches joining the two hex halves below.
        return Signature.getInstance("SHA256withECDSAinP1363Format").run {
            initVerify(key)
            update(signed)
            verify(hexBytes(rs.first) + hexBytes(rs.second))
        }
    }
}
