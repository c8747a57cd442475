/*
 * Contract turning an encoded string into plain text, or null.
 */
package com.privora.acessobio_android

interface Base64Decoder {
fun decodeAndDecrypt(data: String): String?
}
