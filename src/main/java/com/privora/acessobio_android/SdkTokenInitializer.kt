/*
 * Requests an SDK token as soon as it is constructed. Host info comes from the given config or,
 * when that is null, from a JSON file. Both the host URL and key pass through the decrypter, and a
 * POST to the token endpoint is built with the app's package name as body and the key as the
 * APIKEY header, with the reply going to the PrepareCameraResponse. Decryption failures throw from
 * the constructor, while exceptions raised while building the request are reported to the
 * callback's onboarding listener.
 */
package com.privora.acessobio_android

import android.content.Context

import com.privora.acessobio_android.onboarding.AcessoBioConfigDataSource
import com.privora.acessobio_android.prepare.PrepareCameraRequest
import com.privora.acessobio_android.prepare.PrepareCameraResponse
import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse

import io.unico.unicosdkbase.network.data.entities.Call
import io.unico.unicosdkbase.network.domain.GeneratorServiceDefault

class SdkTokenInitializer(
    jsonName: String,
    initConfig: AcessoBioConfigDataSource?,
    context: Context,
    jsonReader: HostInfoReader,
    private val response: PrepareCameraResponse,
    private val decrypt: StringDecrypter,
    private val generatorService: GeneratorServiceDefault,
    private val callback: CaptureMarker
) {
    init {
        // Without an explicit config the host info is read from the JSON config file
        val hostInfo = when {
            initConfig != null -> HostInfo(initConfig.hostInfo, initConfig.hostKey)
            else -> jsonReader.loadHostInfo(context, jsonName)
        }
        // When the JSON reader returns null, no request is made and nothing is reported.
        hostInfo?.let { requestToken(context, it) }
    }

    private fun requestToken(
        context: Context,
        hostInfo: HostInfo
    ) {

        // A null decrypt result aborts construction before any network call, and the key is only
        // decrypted once the URL decrypts.
        val hostUrl = decrypt.apply(hostInfo.hostInfo)
            ?: throw SdkRuntimeException("Arquivo de configuração corrompido. Verifique o arquivo json e tente novamente.")
        val hostKey = decrypt.apply(hostInfo.hostKey)
            ?: throw SdkRuntimeException("Arquivo de configuração corrompido. Verifique o arquivo json e tente novamente.")

        // Only exceptions thrown synchronously by setUrl or serviceCreator reach the catch, which
        // requires callback to be a DocumentCaptureService and reports only if its onboarding
        // listener is set.
        try {
            generatorService
                .setUrl(hostUrl)
                .serviceCreator(
                    Call(
                        "POST",
                        "/services/v3/acessoservice.svc/token/sdk",
                        mutableMapOf(
                            "Content-type" to "application/json",
                            "APIKEY" to hostKey
                        ),
                        PrepareCameraRequest(context.packageName),
                        null,
                        null,
                        PrepareCameraServiceResponse::class.java
                    ),
                    response
                )
        } catch (ex: Exception) {
            (callback as DocumentCaptureService).acessoBioOnBoarding?.onPrepareFailed(
                StringHolder("Current host is not registered")
            )
        }
    }
}
