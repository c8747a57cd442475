/*
 * Assembles the logging session. initLogger first registers memoryLogProvider through
 * AddProviderUseCase. It then builds a LogManager from use cases looked up in DependencyInjection
 * and from components built over the Android Context, and assigns it to LoggerManager.session. The
 * three mutable fields are read only when initLogger runs, so a caller that replaces them, as
 * SdkFactory does inside apply, must do so first. deviceInfra backs both the device-info path and
 * AppSecProvider, so both report on the same source, and the TOTP builder is seeded with what
 * decryptDefaultUseCase returns for the companion's encoded bytes.
 */
package com.privora.acessobio_android

import android.content.Context
import android.hardware.SensorManager
import android.location.Geocoder
import android.location.LocationManager
import io.unico.check.base.injection.DependencyInjection
import io.unico.logger.domain.entities.LogProvider
import io.unico.logger.domain.useCases.AddProviderUseCase
import io.unico.logger.domain.useCases.GetLogUseCase
import io.unico.logger.domain.useCases.MapToJsonUseCase
import io.unico.logger.domain.useCases.SetLogAppSecUseCase
import io.unico.logger.domain.useCases.SetLogAttemptsUseCase
import io.unico.logger.domain.useCases.SetLogCallbackUseCase
import io.unico.logger.domain.useCases.SetLogCaptureUseCase
import io.unico.logger.domain.useCases.SetLogDeviceInfoUseCase
import io.unico.logger.domain.useCases.SetLogErrorSdkUseCase
import io.unico.logger.domain.useCases.SetLogGeolocationUseCase
import io.unico.logger.domain.useCases.SetLogIInfoUseCase
import io.unico.logger.domain.useCases.SetLogOriginUseCase
import io.unico.logger.domain.useCases.SetLogPlataformUseCase
import io.unico.logger.domain.useCases.SetLogVersionUseCase
import io.unico.unicosdkbase.network.data.remote.GeneratorService
import io.unico.unicosdkbase.network.domain.GeneratorServiceDefault
import io.unico.unicosdkbase.network.service.UnicoService
import io.unico.unicosdkbase.network.service.UnicoServiceFactory
import io.unico.unicosdkbase.totp.TOTP
import java.util.Locale

/**
 * Builds LoggerManager.session from injected logger use cases and device-backed sources.
 */
class LoggerInitializer(
    private val context: Context,
    private val decryptDefaultUseCase: RepositoryDecrypter
) {

    /**
     * Registered by reference at the start of initLogger; assigning a different instance
     * afterwards has no effect on the logger until initLogger runs again.
     */
    var memoryLogProvider: LogProvider = LogPropertiesBag()

    /**
     * The default DeviceService is created from context when LoggerInitializer is constructed,
     * even if a caller replaces it straight after; initLogger passes the instance held at call
     * time to both DeviceInfoCollector and AppSecProvider.
     */
    var deviceInfra: DeviceInfoSource = DeviceService(context)

    var generatorService: GeneratorService = GeneratorServiceDefault()

    /**
     * encodedKey is a computed property, so every access returns a new ByteArray built from the
     * literal; initLogger turns it back into a String, decoded as UTF-8, before passing it to
     * decryptDefaultUseCase.
     */
    companion object {
        // Encrypted TOTP seed, decrypted at runtime before building the generator
        private val encodedKey
            get() = "qVN7w81u9zxNx3WWN9zEQNTg0JrDbIkWjbSg8vtFLg5ioNdIDnJCbg1ABOLlIFdv".toByteArray()
    }

    // Looks up a registered dependency and fails when none is available
    private inline fun <reified T : Any> inject(): T =
        DependencyInjection.get(T::class) as T?
            ?: throw NotImplementedError("${T::class.simpleName} is not available to inject.")

    /**
     * Each call builds a new LogManager and replaces LoggerManager.session. A use case missing
     * from DependencyInjection throws NotImplementedError, leaving the earlier session in place.
     */
    fun initLogger() {
        // Inside apply, session is LoggerManager's property, while memoryLogProvider and
        // deviceInfra still resolve to this LoggerInitializer because LoggerManager has no members
        // by those names. LogManager's arguments are evaluated top to bottom and mostly passed by
        // position, so reordering them changes which parameter each value fills and which missing
        // dependency fails first.
        LoggerManager.apply {
            // Runs before any LogManager argument is built, so the provider stays registered even
            // when a later inject, SharedPreferences access or system-service cast throws and
            // session keeps its earlier value.
            inject<AddProviderUseCase>().execute(memoryLogProvider)
            // A null decryption result yields an empty TOTP seed instead of an error. The location
            // and sensor services are cast without null checks, so a missing service throws here.
            // Each MotionSensorUseCaseImpl gets its own MotionRecorder, and Geocoder takes the
            // default locale in effect at this call.
            session = LogManager(
                AttemptsStorageImpl(
                    sharedPreferences = context.getSharedPreferences(
                        "ATTEMPTS_PREFERENCES",
                        Context.MODE_PRIVATE
                    ),
                    setLogAttemptsUseCase = inject<SetLogAttemptsUseCase>()
                ),
                LogConfigChecker(
                    setLogOriginUseCase = inject<SetLogOriginUseCase>(),
                    setLogVersionUseCase = inject<SetLogVersionUseCase>(),
                    setLogPlataformUseCase = inject<SetLogPlataformUseCase>()
                ),
                DeviceInfoGateway(
                    getDeviceInfoUseCase = GetDeviceInfoUseCase(
                        repository = DeviceInfoCollector(
                            deviceService = deviceInfra
                        )
                    ),
                    setDeviceInfoUseCase = inject<SetLogDeviceInfoUseCase>()
                ),
                inject<GetLogUseCase>(),
                AppSecLoggerImpl(
                    getAppSecInfoDefaultUseCase = AppSecRepository(
                        repository = AppSecProvider(
                            deviceDefaultInfra = deviceInfra
                        )
                    ),
                    setLogAppSecUseCase = inject<SetLogAppSecUseCase>()
                ),
                RemoteAuthRepository(
                    UnicoService(
                        this@LoggerInitializer.generatorService,
                        UnicoServiceFactory()
                    ),
                    CodeProvider(
                        repository = AuthenticatorPluginAdapter(
                            authenticatorPlugin = TotpGenerator(
                                TOTP
                                    .Builder(
                                        String(encodedKey)
                                            .let(decryptDefaultUseCase::apply)
                                            ?.toByteArray()
                                            ?: byteArrayOf()
                                    )
                            )
                        )
                    ),
                    Dependencies()
                ),
                inject<MapToJsonUseCase>(),
                GeolocationSourceImpl(
                    repository = GeolocationDelegate(
                        geolocationInfra = GeolocationProvider(
                            locationManager = context
                                .getSystemService(Context.LOCATION_SERVICE) as LocationManager,
                            geocoder = Geocoder(context, Locale.getDefault())
                        )
                    )
                ),
                inject<SetLogGeolocationUseCase>(),
                inject<SetLogCallbackUseCase>(),
                inject<SetLogIInfoUseCase>(),
                inject<SetLogErrorSdkUseCase>(),
                CaptureLogRecorder(
                    setLogCaptureUseCase = inject<SetLogCaptureUseCase>()
                ),
                MotionSensorUseCaseImpl(
                    repository = MotionSensorGateway(
                        motionSensorInfra = MotionRecorder(
                            sensorManager = context
                                .getSystemService(Context.SENSOR_SERVICE) as SensorManager
                        )
                    )
                ),
                MotionSensorUseCaseImpl(
                    repository = MotionSensorGateway(
                        motionSensorInfra = MotionRecorder(
                            sensorManager = context
                                .getSystemService(Context.SENSOR_SERVICE) as SensorManager
                        )
                    )
                ),
            )
        }
    }
}
