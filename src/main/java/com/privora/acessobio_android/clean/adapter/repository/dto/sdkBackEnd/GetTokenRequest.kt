/*
 * Holds a single non-null id string, with value equality from the data class.
 */
package com.privora.acessobio_android.clean.adapter.repository.dto.sdkBackEnd

data class GetTokenRequest(
    val id: String
)
