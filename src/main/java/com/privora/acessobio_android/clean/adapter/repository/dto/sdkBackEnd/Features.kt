/*
 * Carries one flag, statusLogs, nested inside AuthenticationBody's features.
 */
package com.privora.acessobio_android.clean.adapter.repository.dto.sdkBackEnd

data class Features(
    val statusLogs: Boolean
)
