/*
 * Pairs a description with an error string, both non-null text.
 */
package com.privora.acessobio_android.clean.adapter.repository.dto.sdkBackEnd

data class DataLoggerBody(
    val desc: String,
    val error: String,
)
