package com.privora.acessobio_android

/**
 * Exposes an AuthenticatorPlugin's name through PluginName, passing it through unchanged.
 */
internal class AuthenticatorPluginAdapter(
    private val authenticatorPlugin: AuthenticatorPlugin
) : PluginName {
    override fun getName(): String = authenticatorPlugin.getPluginName()
}
