package com.rensavex.kotlin.devicesigner

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.security.keystore.StrongBoxUnavailableException
import android.util.Base64
import co.touchlab.kermit.Logger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Signs with a P-256 key inside the AndroidKeyStore.
 *
 * The key never leaves the Keystore; only the public key and `(r, s)` signature components are
 * returned. Whether it's actually in a secure element depends on the device — see
 * [getSecurityLevel]. Addresses are used as-is in Keystore aliases and preference keys, so every
 * caller must pass an address in one agreed form: an address that differs just in letter casing
 * maps to a *different* Keystore alias.
 */
class KeystoreKeyStorage(
    private val injectedContext: Context? = null,
) : DeviceSignerKeyStorage {

    private val logger = Logger.withTag("KeystoreKeyStorage")

    private val prefs: SharedPreferences?
        get() {
            // An injected context takes precedence. If neither source has a context, prefs is
            // null, every preference write becomes a no-op, and lookups rely on the Keystore
            // alone.
            val ctx = injectedContext ?: DeviceSignerContextHolder.context
            return ctx?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }

    /**
     * Serializes the find-and-reserve session in [reuseExistingPendingKey] so two concurrent
     * calls on this instance can't both reserve the same pending alias. SharedPreferences already
     * guards each individual read/write, but not the window between "did an unclaimed pending
     * alias exist?" and "write the new claim".
     */
    private val pendingKeyReuseMutex = Mutex()

    /**
     * The Keystore is treated as always present; failures show up later as errors from the
     * individual operations.
     */
    override suspend fun isAvailable(): Boolean = true

    /**
     * Generates a P-256 keypair in the AndroidKeyStore under the wallet alias for [address], or
     * under a fresh [PENDING_ALIAS_PREFIX] entry when [address] is null.
     *
     * When [address] is null, an existing unclaimed pending alias (see [claimedOwnerOf]) is
     * reused rather than generating a new one.
     */
    override suspend fun generateKey(address: String?): Result<String> = withContext(Dispatchers.IO) {
        runCatchingCancellable {
            logger.d { "generateKey called address=$address" }

            // Only address-less generation may reuse a pending key. A known address always gets a
            // key under its own wallet alias.
            val pendingKeyBase64 = if (address == null) {
                reuseExistingPendingKey()
            } else {
                null
            }

            if (pendingKeyBase64 != null) {
                return@runCatchingCancellable pendingKeyBase64
            }

            // Wallet aliases look like rensavex.device.wallet.<address> and pending ones like
            // rensavex.device.pending.<uuid>. Both share ALIAS_NAMESPACE_PREFIX, which
            // findAliasForPublicKey relies on.
            val aliasName = address?.let(::walletAlias) ?: pendingAlias(UUID.randomUUID().toString())

            val keyPair = generateKeyPair(aliasName)

            val publicKey = keyPair.public as ECPublicKey
            val publicKeyBase64 = uncompressedPublicKeyBase64(publicKey)

            logKeySecurityLevel(keyPair.private)

            logger.d { "generateKey success" }

            if (address == null) {
                // The pending alias is recorded under its public key and reserved, so the next
                // address-less call does not reuse it. With null prefs nothing is stored, and the
                // key can then be found only by scanning the Keystore.
                prefs?.edit()
                    ?.putString(pendingKeyToAliasKey(publicKeyBase64), aliasName)
                    ?.putString(claimedAliasKey(aliasName), RESERVED_PENDING_CLAIM_MARKER)
                    ?.apply()
                logger.d { "stored pending key prefs=${prefs != null}" }
            }

            publicKeyBase64
        }.also { result ->
            result.onFailure { error -> logger.e { "generateKey FAILED: ${error.message}" } }
        }
    }

    /**
     * Reuses an existing, still-unclaimed pending Keystore alias instead of generating a new
     * Keystore entry, and reserves it. The whole check-then-reserve is serialized with
     * [pendingKeyReuseMutex].
     *
     * Returns the public key of a reused entry, or null to fall through to fresh generation.
     */
    private suspend fun reuseExistingPendingKey(): String? = pendingKeyReuseMutex.withLock {
        val existing = findExistingPendingKey() ?: return@withLock null
        val (existingAlias, existingPublicKeyBase64) = existing
        logger.d { "generateKey: reusing existing pending key, skipping generation" }
        // The pending_key entry is rewritten so mapAddressToKey and signHexMessageWithPendingKey
        // can find the alias by its public key. The marker makes the next findExistingPendingKey
        // skip this alias.
        prefs?.edit()
            ?.putString(pendingKeyToAliasKey(existingPublicKeyBase64), existingAlias)
            ?.putString(claimedAliasKey(existingAlias), RESERVED_PENDING_CLAIM_MARKER)
            ?.apply()
        existingPublicKeyBase64
    }

    private fun generateKeyPair(
        aliasName: String
    ): KeyPair {
        fun generate(generator: KeyPairGenerator, specBuilder: KeyGenParameterSpec.Builder): KeyPair {
            generator.initialize(specBuilder.build())
            return generator.generateKeyPair()
        }

        val specBuilder = KeyGenParameterSpec.Builder(
            aliasName,
            KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY,
        )
            .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
            .setDigests(KeyProperties.DIGEST_SHA256)

        // StrongBox can only be requested on API 28 and later. Below that the spec is built
        // without it and no fallback is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            specBuilder.setIsStrongBoxBacked(true)
        }

        val generator = KeyPairGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_EC,
            KEYSTORE_PROVIDER,
        )

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return generate(generator, specBuilder)
        }

        return try {
            generate(generator, specBuilder)
        } catch (e: StrongBoxUnavailableException) {
            logger.w { "StrongBox unavailable, falling back to TEE: ${e.message}" }
            // The same generator is re-initialized with the spec minus StrongBox, so a device
            // without a secure element still gets a TEE or software key.
            specBuilder.setIsStrongBoxBacked(false)
            generate(generator, specBuilder)
        }
    }

    /**
     * Binds [address] to the Keystore alias holding [publicKeyBase64].
     *
     * The alias is looked up in the `pending_key:` prefs first, else by scanning all
     * `rensavex.device.` aliases for an [ECPublicKey] matching [publicKeyBase64].
     */
    override suspend fun mapAddressToKey(address: String, publicKeyBase64: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatchingCancellable<Unit> {
            val pendingKeyEntry = pendingKeyToAliasKey(publicKeyBase64)
            // If the pending_key entry is gone, every rensavex.device. alias is scanned for a
            // matching public key, so keys whose prefs were lost can still be mapped.
            val alias = pendingAliasFor(pendingKeyEntry)
                ?: findAliasForPublicKey(publicKeyBase64)
                ?: error("mapAddressToKey: no Keystore entry found for public key $publicKeyBase64")
            // claimAlias overwrites any reserved marker with the address. Removing pending_key
            // then stops recovery from treating the alias as still pending.
            prefs?.edit()?.let { claimAlias(it, address, alias).remove(pendingKeyEntry).apply() }
        }
    }

    override suspend fun getKey(address: String): String? = withContext(Dispatchers.IO) {
        val alias = resolveAlias(address)
        logger.d { "getKey address=$address alias=$alias" }
        if (alias == null) return@withContext null

        tryOrNull {
            val keyStore = openKeystore() ?: return@tryOrNull null
            // The Keystore exposes the public half through the entry's certificate. A missing
            // certificate or a non-EC key yields null rather than an error.
            val cert = keyStore.getCertificate(alias) ?: return@tryOrNull null
            val ecPublicKey = cert.publicKey as? ECPublicKey
                ?: return@tryOrNull null
            uncompressedPublicKeyBase64(ecPublicKey)
        }
    }

    override suspend fun signMessage(address: String, message: String): Result<Pair<String, String>> = withContext(Dispatchers.IO) {
        runCatchingCancellable {
            val alias = resolveAlias(address)
                ?: error("Key not found for address $address")

            // The message arrives base64-encoded, and its decoded bytes are what get signed.
            val messageBytes = Base64.decode(message, Base64.NO_WRAP)
            signBytesWithAlias(alias, messageBytes)
        }
    }

    override suspend fun deleteKey(address: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatchingCancellable {
            val alias = resolveAlias(address)
            if (alias != null) {
                // The Keystore entry is removed before the prefs bindings. A failed delete is
                // swallowed by deleteKeystoreEntry, so the bindings are still released.
                deleteKeystoreEntry(alias)
                prefs?.edit()?.let { releaseAliasClaim(it, address, alias).apply() }
            }
        }
    }

    override suspend fun deletePendingKey(publicKeyBase64: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatchingCancellable {
            val pendingKeyEntry = pendingKeyToAliasKey(publicKeyBase64)
            val alias = pendingAliasFor(pendingKeyEntry)
            if (alias != null) {
                deleteKeystoreEntry(alias)
                // Only the pending_key binding is removed here; any claim_alias entry for the
                // alias is left as it is.
                prefs?.edit()?.remove(pendingKeyEntry)?.apply()
            }
        }
    }

    override suspend fun signHexMessageWithPendingKey(publicKeyBase64: String, hexMessage: String): Result<Pair<String, String>> = withContext(Dispatchers.IO) {
        runCatchingCancellable {
            val pendingKeyEntry = pendingKeyToAliasKey(publicKeyBase64)
            val alias = pendingAliasFor(pendingKeyEntry)
                ?: error("Pending key not found for public key")
            signHexWithAlias(alias, hexMessage)
        }
    }

    override suspend fun signHexMessage(address: String, hexMessage: String): Result<Pair<String, String>> = withContext(Dispatchers.IO) {
        runCatchingCancellable {
            val alias = resolveAlias(address)
                ?: error("Key not found for address $address")
            signHexWithAlias(alias, hexMessage)
        }
    }

    private suspend fun signHexWithAlias(alias: String, hexMessage: String): Pair<String, String> {
        val cleanHex = hexMessage.removePrefix("0x")
        // Each pair of hex characters becomes one byte, so "0xabcd" gives [0xab, 0xcd]. Only a
        // leading "0x" is removed; the bytes are then signed as given, and SHA-256 is applied
        // inside the Signature.
        val messageBytes = ByteArray(cleanHex.length / 2) { index ->
            cleanHex.substring(index * 2, index * 2 + 2).toInt(16).toByte()
        }
        return signBytesWithAlias(alias, messageBytes)
    }

    /**
     * Signs [messageBytes] with the AndroidKeyStore entry under [alias].
     *
     * [messageBytes] is signed **as given** — it is NOT pre-digested before being passed to
     * [Signature.update]; the `SHA256withECDSA` instance hashes the bytes itself with SHA-256
     * before signing. The DER-encoded output is split into `(r, s)` by [parseDerSignature].
     */
    private suspend fun signBytesWithAlias(alias: String, messageBytes: ByteArray): Pair<String, String> {
        val keyStore = openKeystore() ?: error("Keystore unavailable")
        // AndroidKeyStore entries take no password, so null is passed. A missing alias or a
        // non-private entry is reported as an error.
        val privateKey = keyStore.getKey(alias, null) as? PrivateKey
            ?: error("Private key not found")

        // No pre-hashing here: this `Signature` instance hashes [messageBytes] with SHA-256
        // itself, so passing already-hashed bytes would produce a double SHA-256.
        val signature = Signature.getInstance("SHA256withECDSA")
        signature.initSign(privateKey)
        signature.update(messageBytes)
        val derBytes = signature.sign()

        return parseDerSignature(derBytes)
    }

    override suspend fun hasKey(publicKeyBase64: String): Boolean = withContext(Dispatchers.IO) {
        val pendingKeyEntry = pendingKeyToAliasKey(publicKeyBase64)
        // A pending_key preference alone counts as having the key; the Keystore is checked only
        // when that entry is absent.
        if (prefs?.contains(pendingKeyEntry) == true) return@withContext true
        findAliasForPublicKey(publicKeyBase64) != null
    }

    override suspend fun getSecurityLevel(address: String): String? = withContext(Dispatchers.IO) {
        val alias = resolveAlias(address) ?: return@withContext null

        tryOrNull {
            val keyStore = openKeystore() ?: return@tryOrNull null
            val key = keyStore.getKey(alias, null) as? PrivateKey ?: return@tryOrNull null
            securityLevelString(key)
        }
    }

    private fun logKeySecurityLevel(privateKey: PrivateKey) {
        val level = securityLevelString(privateKey) ?: "Unknown"
        logger.i { "Key security level: $level" }
    }

    private fun securityLevelString(privateKey: PrivateKey): String? {
        return tryOrNull {
            val keyFactory =
                KeyFactory.getInstance(privateKey.algorithm, KEYSTORE_PROVIDER)
            val keyInfo = keyFactory.getKeySpec(privateKey, KeyInfo::class.java)

            // An exact security level is only available on API 31 and later. Older releases only
            // say whether the key is in secure hardware.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                when (keyInfo.securityLevel) {
                    KeyProperties.SECURITY_LEVEL_STRONGBOX -> "StrongBox"
                    KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT -> "TEE"
                    KeyProperties.SECURITY_LEVEL_SOFTWARE -> "Software"
                    else -> "Unknown"
                }
            } else {
                if (keyInfo.isInsideSecureHardware) "Hardware-backed" else "Software"
            }
        }
    }

    /**
     * Returns `block()`'s value, or null if it threw a non-[CancellationException].
     * Unlike [runCatchingCancellable], this intentionally swallows non-cancellation errors;
     * used by lookup APIs that treat "not found" and "error" identically (returning null).
     */
    private inline fun <T> tryOrNull(block: () -> T): T? = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        null
    }

    /**
     * Runs [block] and captures the result, rethrowing [CancellationException] so coroutine
     * cancellation is never swallowed as an ordinary failure.
     */
    private inline fun <T> runCatchingCancellable(block: () -> T): Result<T> =
        runCatching(block).onFailure { if (it is CancellationException) throw it }

    private fun claimedOwnerOf(alias: String): String? =
        prefs?.getString(claimedAliasKey(alias), null)

    private fun pendingAliasFor(pendingKeyEntry: String): String? =
        prefs?.getString(pendingKeyEntry, null)

    /** Binds [address] to [alias] in both directions: `addr_alias:` maps the address to the alias
     *  and `claimed_alias:` records the address as the alias' owner. */
    private fun claimAlias(editor: SharedPreferences.Editor, address: String, alias: String) =
        editor.putString(addressToAliasKey(address), alias).putString(claimedAliasKey(alias), address)

    /** Undoes [claimAlias]: removes both directions of the binding for [address]/[alias]. */
    private fun releaseAliasClaim(editor: SharedPreferences.Editor, address: String, alias: String) =
        editor.remove(addressToAliasKey(address)).remove(claimedAliasKey(alias))

    private fun openKeystore(): KeyStore? {
        return try {
            // An AndroidKeyStore instance has to be loaded, with a null parameter, before aliases
            // or entries can be read.
            KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e { "openKeystore failed: ${e.message}" }
            null
        }
    }

    /** Returns every alias in [keyStore] starting with [aliasPrefix]. */
    private fun keystoreAliasesWithPrefix(aliasPrefix: String, keyStore: KeyStore): List<String> =
        Collections.list(keyStore.aliases()).filter { it.startsWith(aliasPrefix) }

    /**
     * Scans the AndroidKeyStore for a [PENDING_ALIAS_PREFIX] entry not yet claimed. Returns its
     * alias and base64 public key, or null if every pending key is already claimed (or none
     * exist).
     */
    private fun findExistingPendingKey(): Pair<String, String>? {
        val (alias, publicKey) = scanKeystoreAliases(PENDING_ALIAS_PREFIX) { alias, _ ->
            claimedOwnerOf(alias) == null
        } ?: return null
        return Pair(first = alias, second = uncompressedPublicKeyBase64(publicKey))
    }

    /**
     * Shared scan behind [findExistingPendingKey] and [findAliasForPublicKey]: walks
     * [KeystoreKeyStorage.keystoreAliasesWithPrefix] under [aliasPrefix], returning the first alias
     * + [ECPublicKey] pair [predicate] accepts, or null if none/error.
     */
    private fun scanKeystoreAliases(
        aliasPrefix: String,
        predicate: (alias: String, publicKey: ECPublicKey) -> Boolean,
    ): Pair<String, ECPublicKey>? {
        val keyStore = openKeystore() ?: return null

        try {
            for (alias in keystoreAliasesWithPrefix(aliasPrefix, keyStore)) {
                val cert = keyStore.getCertificate(alias) ?: continue
                val ecPublicKey = cert.publicKey as? ECPublicKey ?: continue
                if (predicate(alias, ecPublicKey)) return Pair(alias, ecPublicKey)
            }
        } catch (e: CancellationException) {
            // A failure partway through the scan logs and returns null, even if later aliases
            // would have matched.
            throw e
        } catch (e: Exception) {
            logger.e { "scanKeystoreAliases failed: ${e.message}" }
        }

        return null
    }

    private fun findAliasForPublicKey(publicKeyBase64: String): String? {
        // The namespace prefix covers both wallet and pending aliases. The first alias whose
        // encoded public key matches is returned.
        return scanKeystoreAliases(ALIAS_NAMESPACE_PREFIX) { _, ecPublicKey ->
            uncompressedPublicKeyBase64(ecPublicKey) == publicKeyBase64
        }?.first
    }

    /**
     * Resolves [address] to its Keystore alias, preferring the [SharedPreferences] binding,
     * falling back to a direct [KeyStore.containsAlias] check, then a full Keystore scan
     * ([findRecoverableAliasFor]) as a last resort.
     */
    private fun resolveAlias(address: String): String? {
        // A stored addr_alias binding wins. If its reverse claim_alias entry is missing, it is
        // written back so later recovery scans still see this alias as owned by the address.
        prefs?.getString(addressToAliasKey(address), null)?.let { alias ->
            if (claimedOwnerOf(alias) == null) {
                prefs?.edit()?.putString(claimedAliasKey(alias), address)?.apply()
            }
            return alias
        }

        val keyStore = openKeystore() ?: return null
        val walletAlias = walletAlias(address)
        // A Keystore error here counts as "not present", and resolution then falls through to the
        // pending-alias scan.
        val walletAliasExists = tryOrNull { keyStore.containsAlias(walletAlias) }
        if (walletAliasExists == true) {
            return walletAlias
        }

        val recoveredAlias = findRecoverableAliasFor(address, keyStore) ?: return null
        prefs?.edit()?.let { claimAlias(it, address, recoveredAlias).apply() }
        logger.d { "resolveAlias: recovered alias via Keystore scan for address=$address" }
        return recoveredAlias
    }

    /**
     * Last-resort recovery for [resolveAlias] when no `addr_alias:` ([addressToAliasKey]) binding
     * exists. Among the Keystore's [PENDING_ALIAS_PREFIX] aliases it first takes those whose
     * `claimed_alias:` ([claimedAliasKey]) owner equals [address]; otherwise those with no claim
     * that no `pending_key:` entry still refers to. Anything still ambiguous refuses to guess
     * (null) rather than risk signing under the wrong key.
     */
    private fun findRecoverableAliasFor(address: String, keyStore: KeyStore): String? {
        val allPendingAliases = keystoreAliasesWithPrefix(PENDING_ALIAS_PREFIX, keyStore)
        val allPrefs = prefs?.all ?: emptyMap()

        val claimedByAlias = claimedOwnersAmong(allPendingAliases, allPrefs)

        // Aliases this address already claims are tried first. The reserved marker never equals an
        // address, so reserved-but-unmapped aliases never match here.
        val claimedForAddress = allPendingAliases.filter { claimedByAlias[it] == address }
        if (claimedForAddress.isNotEmpty()) {
            return singleOrWarnAmbiguous(
                candidates = claimedForAddress,
                context = "address=$address claims multiple aliases",
            )
        }

        // Aliases still named by a pending_key entry are waiting for mapAddressToKey with some
        // public key, so handing one to this address could bind the wrong key.
        val stillPending = stillPendingAliasesAmong(allPrefs)
        val unclaimedAndStillPending = allPendingAliases.filter {
            claimedByAlias[it] == null && it !in stillPending
        }
        return singleOrWarnAmbiguous(
            candidates = unclaimedAndStillPending,
            context = "$address has multiple ambiguous unclaimed candidates",
        )
    }

    /** Maps each of [aliases] that has a `claimed_alias:` entry in [allPrefs] to its owner
     *  string (either a wallet address or [RESERVED_PENDING_CLAIM_MARKER]). */
    private fun claimedOwnersAmong(
        aliases: List<String>,
        allPrefs: Map<String, *>,
    ): Map<String, String> = aliases.mapNotNull { alias ->
        (allPrefs[claimedAliasKey(alias)] as? String)?.let { alias to it }
    }.toMap()

    /** Every alias still recorded as a live `pending_key:` value in [allPrefs] — i.e. awaiting a
     *  later [mapAddressToKey]; [findRecoverableAliasFor] skips these as unclaimed recovery
     *  candidates. */
    private fun stillPendingAliasesAmong(allPrefs: Map<String, *>): Set<String> = allPrefs
        .filterKeys { it.startsWith(PENDING_KEY_ALIAS_PREFIX) }
        .values
        .filterIsInstance<String>()
        .toSet()

    /** Returns the single element of [candidates], logging a warning (mentioning [context]) when
     *  it has more than one and returning null instead — a wrong guess here would mean signing
     *  under the wrong key, so null is always preferred over a silently-wrong pick. */
    private fun singleOrWarnAmbiguous(candidates: List<String>, context: String): String? {
        if (candidates.size > 1) {
            logger.w { "findRecoverableAliasFor: refusing to guess, $context (${candidates.size} candidates)" }
        }
        // Null is returned both when there are no candidates and when there is more than one.
        return candidates.singleOrNull()
    }

    private fun deleteKeystoreEntry(alias: String) {
        tryOrNull {
            val keyStore = openKeystore() ?: return@tryOrNull
            if (keyStore.containsAlias(alias)) {
                keyStore.deleteEntry(alias)
            }
        }
    }

    /**
     * Converts the DER-encoded ECDSA signature a `SHA256withECDSA` [Signature] instance returns
     * into its `r` and `s` components, each zero-padded/normalized to 32 bytes, returned as a
     * `(0x-prefixed r hex, 0x-prefixed s hex)` pair.
     */
    private fun parseDerSignature(der: ByteArray): Pair<String, String> {
        var index = 0

        index++ // SEQUENCE tag

        val seqLen = der[index++].toInt() and 0xFF
        // In DER long form the high bit is set and the low bits count the length bytes that follow
        // (for example 0x81 means one byte). Those bytes are skipped unread, because r and s carry
        // their own lengths.
        if ((seqLen and 0x80) != 0) {
            val numLenBytes = seqLen and 0x7F
            index += numLenBytes
        }

        // This assumes r comes directly after the sequence header as an INTEGER with a single-byte
        // length, which covers 32-byte P-256 values.
        index++ // INTEGER tag of r
        val rLen = der[index++].toInt() and 0xFF
        val r = der.copyOfRange(index, index + rLen)
        index += rLen

        index++ // INTEGER tag of s
        val sLen = der[index++].toInt() and 0xFF
        val s = der.copyOfRange(index, index + sLen)

        // Both halves are lower-case hex with 64 digits after "0x", because normalize32 fixes each
        // to 32 bytes.
        return "0x" + r.normalize32().toHexString() to "0x" + s.normalize32().toHexString()
    }

    private fun ByteArray.normalize32(): ByteArray {
        // DER integers are signed, so a value whose top bit is set carries a leading 0x00 (33
        // bytes), and small values can be shorter than 32 bytes. Leading zeros are dropped and the
        // result is left-padded back to 32 bytes, so 31 bytes gain one leading zero.
        val trimmed = dropWhile { it == 0.toByte() }.toByteArray()
        return when {
            // When more than 32 bytes remain, only the low 32 are kept.
            trimmed.size >= 32 -> trimmed.takeLast(32).toByteArray()
            else -> ByteArray(32 - trimmed.size) + trimmed
        }
    }

    /**
     * Each byte becomes two lower-case hex digits, so 0x0a gives "0a", and the sign is ignored.
     */
    private fun ByteArray.toHexString(): String = joinToString("") { "%02x".format(it) }

    /**
     * Converts [publicKey] to uncompressed X9.62 point form (`0x04 || X || Y`, 65 bytes),
     * base64-encoded without line wraps.
     */
    private fun uncompressedPublicKeyBase64(publicKey: ECPublicKey): String {
        // BigInteger.toByteArray() gives the minimal two's-complement form: it can be shorter
        // than 32 bytes or carry an extra leading sign byte. Normalize the same way
        // parseDerSignature normalizes r and s so each coordinate fills exactly 32 bytes.
        val xBytes = publicKey.w.affineX.toByteArray().normalize32()
        val yBytes = publicKey.w.affineY.toByteArray().normalize32()

        // The layout is byte 0 = 0x04 (uncompressed), bytes 1–32 = X and bytes 33–64 = Y, for 65
        // bytes in total.
        val uncompressed = ByteArray(65)
        uncompressed[0] = 0x04
        xBytes.copyInto(uncompressed, destinationOffset = 1)
        yBytes.copyInto(uncompressed, destinationOffset = 33)

        return Base64.encodeToString(uncompressed, Base64.NO_WRAP)
    }

    companion object {
        private const val ALIAS_NAMESPACE_PREFIX = "rensavex.device."
        private const val PENDING_ALIAS_PREFIX = "rensavex.device.pending."

        private const val ADDRESS_ALIAS_PREFIX = "addr_alias:"
        private const val PENDING_KEY_ALIAS_PREFIX = "pending_key:"
        private const val CLAIMED_ALIAS_PREFIX = "claimed_alias:"
        // Claim value written onto a pending alias by [generateKey] and [reuseExistingPendingKey]
        // before any wallet address is known; it is not a wallet address, so it never matches an
        // address lookup.
        private const val RESERVED_PENDING_CLAIM_MARKER = "reserved:not-a-wallet-address"

        private const val KEYSTORE_PROVIDER = "AndroidKeyStore"
        private const val PREFS_NAME = "rensavex_device_signer"

        private fun walletAlias(address: String) = ALIAS_NAMESPACE_PREFIX + "wallet." + address
        private fun pendingAlias(uuid: String) = PENDING_ALIAS_PREFIX + uuid
        private fun addressToAliasKey(address: String) = ADDRESS_ALIAS_PREFIX + address
        private fun pendingKeyToAliasKey(publicKeyBase64: String) = PENDING_KEY_ALIAS_PREFIX + publicKeyBase64
        /** Reverse binding recorded independently of [addressToAliasKey] — its value is either a
         *  wallet address (set by [claimAlias] and [resolveAlias]) or
         *  [RESERVED_PENDING_CLAIM_MARKER] (set by [generateKey] and [reuseExistingPendingKey]
         *  before any address exists yet). [findRecoverableAliasFor] uses it to find an address's
         *  alias when the `addr_alias:` entry is missing; an alias holding the marker matches no
         *  address. */
        private fun claimedAliasKey(alias: String) = CLAIMED_ALIAS_PREFIX + alias
    }
}
