package com.privora.acessobio_android

/**
 * Reads the name anew on every get, so a changed name is seen on the next call.
 */
internal class NamedPluginProvider(private val repository: PluginName) : StringProvider {
    override fun get(): String = repository.getName()
}
