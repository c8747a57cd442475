/*
 * Holds one layout setting: whether the logo is enabled.
 */
package com.privora.acessobio_android

data class LayoutConfig(
    val enableLogo: Boolean
)
