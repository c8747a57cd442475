package com.privora.acessobio_android

/**
 * Exposes an AuthenticatorPlugin's code through CodeSource, passing it through unchanged.
 */
internal class AuthenticatorPluginAdapter(
    private val authenticatorPlugin: AuthenticatorPlugin
) : CodeSource {
    override fun getCode(): String = authenticatorPlugin.getCode()
}
