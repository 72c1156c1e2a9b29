// Stand-in for the device's AndroidKeyStore, which Robolectric lacks: a java.security Provider of
// that name whose keys are ordinary software P-256 keys held in memory for the life of the
// process and shared by every KeyStore instance, as on a device. This device has no secure
// element: asking for StrongBox throws StrongBoxUnavailableException, and KeyInfo says software.
// The host registers it with Security.addProvider, where the platform would.
package com.rensavex.kotlin.stubs

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.security.keystore.StrongBoxUnavailableException
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyFactorySpi
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.KeySpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "In-memory AndroidKeyStore stand-in") {
    init {
        put("KeyStore.AndroidKeyStore", KeyStoreImpl::class.java.name)
        // Only EC key pair generation is registered; the real AndroidKeyStore also generates RSA
        // key pairs.
        put("KeyPairGenerator.EC", KeyPairGeneratorImpl::class.java.name)
        put("KeyFactory.EC", KeyFactoryImpl::class.java.name)
    }

    private companion object {
        /** Alias to key pair, for the life of the process. */
        val entries: MutableMap<String, KeyPair> = Collections.synchronizedMap(LinkedHashMap())
    }

    /** Carries an entry's public key, as the certificate of a Keystore entry does. */
    private class EntryCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getPublicKey(): PublicKey = key
        override fun getEncoded(): ByteArray = key.encoded
        /**
         * Verifying throws here, unlike the X.509 certificate returned by the real
         * AndroidKeyStore.
         */
        override fun verify(key: PublicKey) = throw UnsupportedOperationException()
        override fun verify(key: PublicKey, sigProvider: String) = throw UnsupportedOperationException()
        override fun toString(): String = "EntryCertificate($key)"
    }

    class KeyStoreImpl : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineAliases(): Enumeration<String> = synchronized(entries) { Collections.enumeration(entries.keys.toList()) }
        override fun engineContainsAlias(alias: String): Boolean = entries.containsKey(alias)
        override fun engineSize(): Int = entries.size
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.private
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.public?.let(::EntryCertificate)
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = engineGetCertificate(alias)?.let { arrayOf(it) }
        override fun engineIsKeyEntry(alias: String): Boolean = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
        }
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Importing a key entry throws in this stub; the real AndroidKeyStore accepts imported
         * keys.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
    }

    class KeyPairGeneratorImpl : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
        }

        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()

        override fun generateKeyPair(): KeyPair {
            val spec = checkNotNull(spec) { "not initialized" }
            if (spec.isStrongBoxBacked) throw StrongBoxUnavailableException("No StrongBox on this device")
            val software = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC)
            software.initialize(spec.algorithmParameterSpec)
            return software.generateKeyPair().also { entries[spec.keystoreAlias] = it }
        }
    }

    class KeyFactoryImpl : KeyFactorySpi() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : KeySpec> engineGetKeySpec(key: Key, keySpec: Class<T>): T {
            // Only KeyInfo of a private key is supported. The returned KeyInfo is fixed: 256 bits,
            // sign and verify purposes, SHA-256 and software security level, whatever the spec
            // requested. The real KeyInfo reports the key's actual parameters.
            require(keySpec == KeyInfo::class.java && key is PrivateKey) { "only KeyInfo of a private key" }
            val alias = synchronized(entries) { entries.entries.firstOrNull { it.value.private == key }?.key }
            val none = emptyArray<String>()
            return KeyInfo(
                alias, false, KeyProperties.ORIGIN_GENERATED, 256, null, null, null,
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY, none, none,
                arrayOf(KeyProperties.DIGEST_SHA256), none, false, 0, 0, false, false, false, false,
                false, false, KeyProperties.SECURITY_LEVEL_SOFTWARE, -1,
            ) as T
        }

        override fun engineGeneratePublic(keySpec: KeySpec): PublicKey = throw UnsupportedOperationException()
        override fun engineGeneratePrivate(keySpec: KeySpec): PrivateKey = throw UnsupportedOperationException()
        override fun engineTranslateKey(key: Key): Key = throw UnsupportedOperationException()
    }
}
