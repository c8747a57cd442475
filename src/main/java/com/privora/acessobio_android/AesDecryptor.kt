/*
 * Decrypts a byte array with AES in CBC mode and PKCS7 padding, using a fixed 16-byte IV and a
 * 32-byte key, and returns the plaintext as UTF-8 text or null.
 */
package com.privora.acessobio_android

import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesDecryptor(
) : Decryptor {

    override fun decrypt(data: ByteArray): String? {
        // 32-byte AES key placeholder
        val key = ByteArray(32)
        // CBC needs an IV of exactly 16 bytes, the AES block size, or init rejects it.
        val iv = byteArrayOf(149.toByte(),163.toByte(),45.toByte(),122.toByte(),67.toByte(),41.toByte(),200.toByte(),240.toByte(),
            7.toByte(),101.toByte(),207.toByte(),3.toByte(),73.toByte(),214.toByte(),178.toByte(),15.toByte())

        val decryptCipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        val keySpec = SecretKeySpec(key, "AES")
        decryptCipher.init(
            Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(
                iv
            )
        )

        // Only doFinal is guarded, so bad padding or input that is not a multiple of 16 bytes
        // gives null. Errors from getInstance or init above are still thrown.
        return try {
            String(decryptCipher.doFinal(data), StandardCharsets.UTF_8)
        } catch (_: Exception) {
            null
        }
    }
}
