package com.privora.acessobio_android

import android.util.Base64

/**
 * Header values must be plain ASCII, so the UTF-8 bytes go as one-line Base64.
 */
fun encodeHeaderValue(value: String): String =
    Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
