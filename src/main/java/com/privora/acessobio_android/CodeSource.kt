package com.privora.acessobio_android

/**
 * Source of the one-time code that CodeProvider reads.
 */
internal interface CodeSource {
    fun getCode(): String
}
