/*
 * Handles string encryption: an AES key kept in the Android key store, an AES decrypt with a
 * caller-given key, and an RSA encrypt with an embedded public key, plus MD5 hex and random-string
 * helpers. ensureKey must run before encryptWithKeyStore or decryptWithKeyStore, because only
 * ensureKey sets keyReady, and on first key creation it stores the IV in AppPreferences.cryptIv.
 * Until then getKeyStoreCipher returns null, and so do both of those methods. The key store is
 * loaded once on first use, and a failed load stays null.
 */
package com.valvovia.util

import app.account.AppPreferences
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

object KeyStoreCipher {
    /**
     * Set only by ensureKey; false means the stored key cannot be used.
     */
    private var keyReady = false
    private val keyStore = lazy { loadKeyStore() }

    @JvmStatic
    fun loadKeyStore(): KeyStore? {
        return try {
            KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // The key bytes also serve as the IV.
    fun decryptAes(source: String, key: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
            // AES accepts only 16, 24 or 32 key bytes and CBC needs a 16-byte IV, so here the key
            // must encode to exactly 16 bytes or init throws.
            val k = key.toByteArray()
            init(Cipher.DECRYPT_MODE, SecretKeySpec(k, "AES"), IvParameterSpec(k))
        }
        return String(cipher.doFinal(Base64.decode(source, Base64.NO_WRAP)))
    }

    fun ensureKey() {
        val ks = keyStore.value
        if (ks == null) {
            keyReady = false
            return
        }
        if (ks.containsAlias(ALIAS_AES256)) {
            keyReady = true
        } else if (Build.VERSION.SDK_INT >= 23) {
            val keyGen = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            )
            val parameterSpec = KeyGenParameterSpec.Builder(
                ALIAS_AES256,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).apply {
                setCertificateSubject(X500Principal("CN=$ALIAS_AES256"))
                setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                setKeySize(128)
                setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                // getKeyStoreCipher supplies its own IV, which the key store rejects for
                // encryption unless randomized encryption is turned off.
                setRandomizedEncryptionRequired(false)
            }.build()

            keyGen.init(parameterSpec)
            keyGen.generateKey()
            // randomString(16) yields 16 base-32 characters, one byte each, giving the 16-byte IV
            // that CBC needs; an already existing key keeps the IV saved at its creation.
            AppPreferences.cryptIv = randomString(16)
            keyReady = true
        } else {
            keyReady = false
        }
    }

    fun decryptWithKeyStore(base64: String): String? {
        // Only cipher setup is guarded; malformed Base64 or bad padding throws from here.
        return getKeyStoreCipher(Cipher.DECRYPT_MODE)?.doFinal(
            Base64.decode(
                base64, Base64.NO_WRAP
            )
        )?.toString(Charsets.UTF_8)
    }

    fun encryptWithKeyStore(source: String): String? {
        return getKeyStoreCipher(Cipher.ENCRYPT_MODE)?.doFinal(source.toByteArray())
            ?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
    }

    // Uses the IV stored in preferences when the key was generated.
    fun getKeyStoreCipher(opMode: Int): Cipher? {
        if (!keyReady) return null
        val ks = keyStore.value ?: return null
        val key = ks.getKey(ALIAS_AES256, null) ?: return null
        return try {
            Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
                init(
                    opMode, key,
                    IvParameterSpec(AppPreferences.cryptIv.toByteArray())
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun md5(input: String?): String {
        var res = ""
        try {
            if (input == null) {
                return res
            }
            val event = MessageDigest.getInstance("MD5").digest(input.toByteArray())
            val result = StringBuilder()
            for (b in event) {
                // Masking turns the signed byte into 0..255: for example -1 becomes 255, written
                // as ff, and 10 becomes a, padded to 0a, so the result always has 32 hex
                // characters.
                val h = b.toInt() and 0x00FF
                if (h < 16) {
                    result.append("0")
                }
                result.append(Integer.toHexString(h))
            }
            res = result.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return res
    }

    fun randomString(len: Int): String {
        val rand = Random()
        // Each base-32 digit holds 5 bits, so len * 5 random bits give at most len digits, for
        // example 80 bits for len 16. Leading zero digits are dropped, so shorter results are
        // padded with characters picked from the result itself.
        var result = BigInteger(len * 5, rand).toString(32)
        while (result!!.length < len) {
            result += result[rand.nextInt(result.length)]
        }
        return result
    }

    fun encryptRsa(str: String): String {
        val publicKeyBase64 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDPkeZ24RCC48tAf52hcvf2SlcV" +
                "s6rzeuSF7/61F3tnepta1CQgKmA84ovjsgsOA/s5NyYTM7tdcRPP8jP+V8H1kla9" +
                "d3mPO/OQQ17wkUJDAn6edwunZmtQt5plkvJC0XWk2eRcbQFOz4bxgdjd4RDU7sMt" +
                "3b5JOvPsOdB74FqMCQIDAQAB"
        val decode = Base64.decode(publicKeyBase64, Base64.NO_WRAP)
        val keyFactory = KeyFactory.getInstance("RSA")
        val keySpec = X509EncodedKeySpec(decode)
        val publicKey = keyFactory.generatePublic(keySpec) as RSAPublicKey
        val cipher: Cipher? = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher!!.init(Cipher.ENCRYPT_MODE, publicKey)
        // No chunking is done, so the input bytes must fit in one PKCS1 block, which is the key
        // size in bytes minus 11.
        return Base64.encodeToString(cipher.doFinal(str.toByteArray()), Base64.NO_WRAP)
    }

    private val ALIAS_AES256 = "Yaread"
}
