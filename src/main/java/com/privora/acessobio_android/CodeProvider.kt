package com.privora.acessobio_android

/**
 * Reads the code anew on every get, so a new code is seen on the next call.
 */
internal class CodeProvider(private val repository: CodeSource) : StringProvider {
    override fun get(): String = repository.getCode()
}
