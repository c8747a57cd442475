package com.privora.acessobio_android

import android.content.Context
import android.content.Intent
import com.privora.acessobio_android.activities.SelfieXActivity
import com.privora.acessobio_android.facetec.session.FaceTecSessionToken
import com.facetec.sdk.FaceTecCustomization
import io.unico.unicosdkbase.network.domain.GeneratorServiceDefault

/**
 * Builds one fully wired DocumentCaptureService. Each call creates fresh repositories and
 * initializes the logger again.
 */
class SdkFactory(
    private val context: Context,
    private val listener: AcessoBioListener
) {

    fun createSdk(): DocumentCaptureService {
        // Shared object: the meta-tag adapter writes tags into it and the logger receives the same
        // instance as its log provider.
        val memoryLogProvider = LogPropertiesBag()
        // One repository backs the log saver, the data source and the repository holder, so all
        // three see the same log.
        val sdkLogRepository = LogCollector()
        val preferenceAdapter = MetaTagsStorageAdapter(storage = memoryLogProvider)
        val loggerAdapter = LogSaver(repository = sdkLogRepository)
        // The same generator serves the logger's remote service and the FaceTec session token.
        val generatorUseCase = GeneratorServiceDefault()

        val deviceInfraService = DeviceService(context)
        val decrypter = RepositoryDecrypter(repository = Base64DecoderImpl(decrypterUseCase = AesDecryptor()))
        // Gets its own decrypter instance; the properties set in apply replace the defaults
        // LoggerInitializer would otherwise build.
        val loggerInitializer = LoggerInitializer(
            context = context,
            decryptDefaultUseCase = RepositoryDecrypter(repository = Base64DecoderImpl(decrypterUseCase = AesDecryptor()))
        ).apply {
            this.memoryLogProvider = memoryLogProvider
            this.deviceInfra = deviceInfraService
            this.generatorService = generatorUseCase
        }

        // Must run before the service is returned because it sets LoggerManager.viewModel; until
        // then LoggerManager calls are no-ops.
        loggerInitializer.initLogger()

        return DocumentCaptureService(
            context = context,
            listener = listener,
            faceTecInitializer = FaceTecInitializer(
                sessionToken = FaceTecSessionToken(
                    decrypter = decrypter,
                    generatorUseCase = generatorUseCase
                )
            ),
            faceTecCustomizationApplier = FaceTecCustomizationApplier(
                uiCustomization = FaceTecCustomization(),
                resultPageCustomization = FaceTecCustomization()
            ),
            decrypterUseCase = decrypter,
            loggerSaver = loggerAdapter,
            unicoDataSource = RepositoryDataSource(repository = sdkLogRepository),
            metaTagValidator = ListValidator(tagsHolder = preferenceAdapter),
            securityAnalysisUseCase = SecurityAnalysisUseCase(
                securityDataAnalyzer = SecurityDataAnalyzerImpl(
                    componentSecurityAnalyser = ComponentSecurityAnalyser(
                        decrypterUseCase = decrypter,
                        packageManager = context.packageManager,
                        packageName = context.packageName
                    )
                ),
                preferencesHolder = preferenceAdapter,
                loggerSaver = loggerAdapter
            ),
            cameraLauncher = SaveUseCaseImpl(
                cameraUseCase = CameraLauncher(
                    launcher = CameraIntentLauncher(
                        executor = SelfieXActivity(),
                        intent = Intent()
                    )
                )
            ),
            repositoryHolder = RepositoryHolder(repository = sdkLogRepository),
            loggerInitializer = loggerInitializer
        )
    }
}
