/*
 * Wraps an AuthenticationBody with a success flag, a timestamp, an endpoint and extra text.
 */
package com.privora.acessobio_android.clean.adapter.repository.dto.sdkBackEnd

data class AuthenticationResponse(
    val dateTime: String,
    val endPointValidate: String,
    val success: Boolean,
    val body: AuthenticationBody,
    val extraBody: String,
)
