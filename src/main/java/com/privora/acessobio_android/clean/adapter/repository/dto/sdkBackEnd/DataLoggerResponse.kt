/*
 * Same envelope shape as AuthenticationResponse, but it carries a DataLoggerBody instead.
 */
package com.privora.acessobio_android.clean.adapter.repository.dto.sdkBackEnd

data class DataLoggerResponse(
    val dateTime: String,
    val endPointValidate: String,
    val success: Boolean,
    val body: DataLoggerBody,
    val extraBody: String,
)
