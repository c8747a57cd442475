/*
 * Wires a DocumentCaptureService together with its logging, decryption, FaceTec, security-analysis
 * and camera-launch collaborators. One LogPropertiesBag serves both as the logger's memory
 * provider and, through MetaTagsStorageAdapter, as the meta-tag store. One LogCollector feeds the
 * event saver, the device-info source and the repository holder, and one GeneratorServiceDefault
 * is shared by the logger and the FaceTec session token. The LoggerInitializer is configured, run,
 * and then handed to the service.
 */
package com.privora.acessobio_android

import android.content.Context
import android.content.Intent
import com.privora.acessobio_android.activities.SelfieXActivity
import com.privora.acessobio_android.facetec.session.FaceTecSessionToken
import com.facetec.sdk.FaceTecCustomization
import io.unico.unicosdkbase.network.domain.GeneratorServiceDefault

class SdkFactory(
    private val context: Context,
    private val listener: AcessoBioListener
) {

    fun createSdk(): DocumentCaptureService {
        val memoryLogProvider = LogPropertiesBag()
        val sdkLogRepository = LogCollector()
        // Both saveMetaTags and the security analysis reach meta tags through this adapter, so
        // they work on the same bag the logger registers.
        val preferenceAdapter = MetaTagsStorageAdapter(storage = memoryLogProvider)
        val loggerAdapter = LogSaver(repository = sdkLogRepository)
        val generatorUseCase = GeneratorServiceDefault()

        val deviceInfraService = DeviceService(context)
        // This decrypter is shared by the FaceTec session token, the service itself and the
        // security analyser; the logger receives a separate instance built the same way.
        val decrypter = RepositoryDecrypter(repository = Base64DecoderImpl(service = AesDecryptor()))
        val loggerInitializer = LoggerInitializer(
            context = context,
            decryptDefaultUseCase = RepositoryDecrypter(repository = Base64DecoderImpl(service = AesDecryptor()))
        ).apply {
            // These assignments replace the defaults that LoggerInitializer creates in its own
            // field initializers, and they must happen before initLogger reads them.
            this.memoryLogProvider = memoryLogProvider
            this.deviceInfra = deviceInfraService
            this.generatorService = generatorUseCase
        }

        // Must run before the service is returned because it sets LoggerManager.session; until
        // then LoggerManager calls are no-ops.
        loggerInitializer.initLogger()

        // Each createSdk call builds new collaborators and, through initLogger, replaces
        // LoggerManager.session before this service exists.
        return DocumentCaptureService(
            context = context,
            acessoBioListener = listener,
            prepareCameraService = FaceTecInitializer(
                faceTecSessionToken = FaceTecSessionToken(
                    decrypt = decrypter,
                    generatorService = generatorUseCase
                )
            ),
            faceTecCustomizationApplier = FaceTecCustomizationApplier(
                context = context,
                faceTecCustomization = FaceTecCustomization(),
                faceLowLightCustomization = FaceTecCustomization()
            ),
            decrypterUseCase = decrypter,
            saveEventLog = loggerAdapter,
            getDeviceInfo = RepositoryDataSource(repository = sdkLogRepository),
            saveMetaTags = ListValidator(repository = preferenceAdapter),
            securityAnalysisUseCase = SecurityAnalysisUseCase(
                repository = SecurityDataAnalyzerImpl(
                    service = ComponentSecurityAnalyser(
                        decryptRijndaelUseCase = decrypter,
                        packageManager = context.packageManager,
                        packageName = context.packageName
                    )
                ),
                metaTags = preferenceAdapter,
                setLogUseCase = loggerAdapter
            ),
            cameraLauncher = SaveUseCaseImpl(
                repository = CameraLauncher(
                    service = CameraIntentLauncher(
                        selfieXActivity = SelfieXActivity(),
                        intent = Intent()
                    )
                )
            ),
            repositoryHolder = RepositoryHolder(repository = sdkLogRepository),
            loggerInit = loggerInitializer
        )
    }
}
