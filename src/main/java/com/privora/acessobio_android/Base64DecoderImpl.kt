/*
 * Base64-decodes the input with DEFAULT flags and returns whatever Decryptor makes of the bytes,
 * including null.
 */
package com.privora.acessobio_android

import android.util.Base64

class Base64DecoderImpl(private val service: Decryptor) : Base64Decoder {
	
	override fun decodeAndDecrypt(data: String): String? {
		val decodedBytes = Base64.decode(data, Base64.DEFAULT)
		return service.decrypt(decodedBytes)
	}
}
