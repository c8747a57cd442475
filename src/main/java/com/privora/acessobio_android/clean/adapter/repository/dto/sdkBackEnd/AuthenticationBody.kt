/*
 * Holds a token, a validation time as text, and nested Features flags.
 */
package com.privora.acessobio_android.clean.adapter.repository.dto.sdkBackEnd

data class AuthenticationBody(
    val token: String,
    val validateAt: String,
    val features: Features
)
