/*
 * Talks to the SDK backend through ApiService as a LogRepository. fetchEntry posts a TOTP value
 * with project and dependency headers and gets back a token and a status-logs flag. sendLog posts
 * an already serialized JSON string with a token header. Neither method lets an Exception escape;
 * each returns a fallback value instead.
 */
package com.privora.acessobio_android

import com.privora.acessobio_android.clean.adapter.repository.dto.sdkBackEnd.AuthenticationResponse
import com.privora.acessobio_android.clean.adapter.repository.dto.sdkBackEnd.DataLoggerResponse
import com.privora.acessobio_android.clean.adapter.repository.dto.sdkBackEnd.GetTokenRequest
import io.unico.unicosdkbase.network.data.remote.ApiService

class RemoteAuthRepository(
    private val apiService: ApiService,
    private val totp: StringProvider,
    private val dependencies: Dependencies) : LogRepository {

    override suspend fun fetchEntry(): Authentication? {
        return try {
            // The Dependencies header wraps the dependencies JSON in an outer object before
            // encodeHeaderValue is applied, and the request body carries the current totp string.
            val response = apiService.setBaseUrl("https://backend-sdk.prod.example/sdk/")
                 .setHeader(mutableMapOf(
                    "Dependencies" to encodeHeaderValue("{\"Dependencies\": " + dependencies.toJson() + '}'),
                    "Platform" to "ANDROID",
                    "Project-Name" to "com.privora.acessobio_android",
                    "Project-Version" to "4.2.9",
                    "Content-type" to "application/json"))
                .setUrl("auth/get-jwt")
                .setBody(GetTokenRequest(totp.get()))
                .postRequest(AuthenticationResponse::class.java) as AuthenticationResponse

            // Only the token and the statusLogs feature flag are kept from the response body.
            Authentication(response.body.token, response.body.features.statusLogs)
        } catch (ex: Exception) {
            // Any Exception from the request, the cast or reading the body gives an empty token
            // and a false flag rather than propagating.
            Authentication("", false)
        }
    }

    override suspend fun sendLog(token: String, stringJson: String): Boolean {
        return try {
            // Print-Json-Dev comes out as "false" here: the fixed base URL contains "prod", so the
            // negated check is false.
            val response = apiService.setBaseUrl("https://backend-sdk.prod.example/sdk/")
                .setUrl("data-collect/submit")
                .setHeader(
                    mutableMapOf("Content-type" to "application/json",
                    "Token" to token,
                    "Print-Json-Dev" to (!"https://backend-sdk.prod.example/sdk/".contains("prod")).toString()
                    )
                )
                .setStringJson(stringJson)
                .postRequest(DataLoggerResponse::class.java) as DataLoggerResponse
            // Returns the backend's success flag. A network error or a response of the wrong type
            // falls to the catch and returns false.
            response.success
        } catch (ex: Exception) {
            false
        }
    }
}
