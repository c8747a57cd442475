package com.privora.acessobio_android

/**
 * Implementations supply the one-time code read through AuthenticatorPluginAdapter and
 * CodeProvider.
 */
interface AuthenticatorPlugin {
    fun getCode(): String
}
