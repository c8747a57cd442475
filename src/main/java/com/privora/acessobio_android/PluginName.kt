package com.privora.acessobio_android

/**
 * Source of the plugin name that NamedPluginProvider reads.
 */
internal interface PluginName {
    fun getName(): String
}
