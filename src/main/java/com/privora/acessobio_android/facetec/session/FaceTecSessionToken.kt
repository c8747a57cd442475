/*
 * Fetches a FaceTec session token from the server and reports it through a SessionTokenCallback.
 * getSessionToken decrypts the host address and API key from HostInfo. It then has
 * GeneratorServiceDefault send a GET to TOKEN_URL with those values plus the caller's
 * authorization and user-agent headers. SessionTokenResponseHandler passes the outcome to the
 * callback: the Token field of the parsed reply on success, or an ErrorCode when the request
 * fails, the reply cannot be read, or sending throws.
 */
package com.privora.acessobio_android.facetec.session

import com.privora.acessobio_android.ErrorCode
import com.privora.acessobio_android.HostInfo
import com.privora.acessobio_android.SdkRuntimeException
import com.privora.acessobio_android.SessionTokenCallback
import com.privora.acessobio_android.StringDecrypter
import io.unico.unicosdkbase.network.data.entities.Call
import io.unico.unicosdkbase.network.domain.GeneratorServiceDefault
import io.unico.unicosdkbase.network.domain.Response

class FaceTecSessionToken(
    private val decrypt: StringDecrypter,
    private val generatorService: GeneratorServiceDefault
) {

    fun getSessionToken(
        authorization: String,
        hostInfo: HostInfo,
        userAgent: String,
        callback: SessionTokenCallback
    ) = requestFaceTecSessionToken(hostInfo, authorization, callback, userAgent)

    private fun requestFaceTecSessionToken(
        hostInfo: HostInfo,
        authorization: String,
        callback: SessionTokenCallback,
        userAgent: String
    ) {
        // Both values are decrypted before the try, so a null from the decrypter throws
        // SdkRuntimeException to the caller of getSessionToken instead of reaching the callback.
        val decryptedServer = getDecrypted(hostInfo.hostInfo)
        val decryptedApiKey = getDecrypted(hostInfo.hostKey)

        try {
            generatorService
                .setUrl(decryptedServer)
                .serviceCreator(
                    Call(
                        "GET",
                        TOKEN_URL,
                        mutableMapOf(
                            Pair("Content-type", "application/json"),
                            Pair("APIKEY", decryptedApiKey),
                            Pair("Authorization", authorization),
                            Pair("x-user-agent", userAgent)
                        ),
                        null,
                        null,
                        null,
                        FaceTecSessionTokenServiceResponse::class.java
                    ),
                    SessionTokenResponseHandler(callback)
                )
        } catch (e: Exception) {
            // This catches exceptions thrown while setting up or sending the call; replies arrive
            // through SessionTokenResponseHandler instead.
            callback.onError(ErrorCode.SESSION_TOKEN_NOT_FOUND)
        }
    }

    private fun getDecrypted(info: String): String {
        return decrypt.apply(info)
            ?: throw SdkRuntimeException("Arquivo de configuração corrompido. Verifique o arquivo json e tente novamente.")
    }

    private class SessionTokenResponseHandler(private val callback: SessionTokenCallback) : Response {

        override fun onSuccess(url: String?, code: Int, data: Any?) {
            try {
                // If data is null or of another type, the cast fails and the error is reported as
                // SESSION_PARSE_ERROR.
                callback.onSessionToken((data as FaceTecSessionTokenServiceResponse).Token)
            } catch (e: Exception) {
                callback.onError(ErrorCode.SESSION_PARSE_ERROR)
            }
        }

        override fun onFailure(url: String?, code: Int, data: Any?) {
            // The HTTP code and body are ignored, so every failure maps to SESSION_REQUEST_ERROR.
            callback.onError(ErrorCode.SESSION_REQUEST_ERROR)
        }
    }

    internal companion object {
        private const val TOKEN_URL = "/services/v3/acessoservice.svc/token/sdk/session"
    }

}
