/*
 * Turns encrypted bytes into text. As AesDecryptor implements it, the result is null when
 * decryption fails.
 */
package com.privora.acessobio_android

interface Decryptor {
    fun decrypt(data: ByteArray): String?
}
