/*
 * Adapts a Base64Decoder to StringDecrypter by forwarding apply to decodeAndDecrypt.
 */
package com.privora.acessobio_android

class RepositoryDecrypter(private val repository: Base64Decoder) : StringDecrypter {
    override fun apply(param: String): String? = repository.decodeAndDecrypt(param)
}
