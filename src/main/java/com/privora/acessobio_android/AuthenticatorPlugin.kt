package com.privora.acessobio_android

/**
 * Implementations supply the name read through AuthenticatorPluginAdapter and NamedPluginProvider.
 */
interface AuthenticatorPlugin {
    fun getPluginName(): String
}
