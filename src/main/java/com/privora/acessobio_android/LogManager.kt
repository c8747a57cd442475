/*
 * Holds the logging collaborators (storage, device, geolocation, sensor and capture loggers, use
 * cases, repository) together with mutable logging state in one object. It has no methods, so
 * other code reads its fields directly; SendLogCoroutine, for example, uses repository to fetch an
 * entry and then send a message.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.OriginTypes
import io.unico.logger.domain.useCases.GetLogUseCase
import io.unico.logger.domain.useCases.MapToJsonUseCase
import io.unico.logger.domain.useCases.SetLogCallbackUseCase
import io.unico.logger.domain.useCases.SetLogErrorSdkUseCase
import io.unico.logger.domain.useCases.SetLogGeolocationUseCase
import io.unico.logger.domain.useCases.SetLogIInfoUseCase

class LogManager(
    val attemptsWorker: AttemptsStorage,
    val libWorker: LogEnabledChecker,
    val deviceWorker: DeviceInfoLogger,
    val getLogUseCase: GetLogUseCase,
    val appSecWorker: AppSecLogger,
    val repository: LogRepository,
    val mapToJsonUseCase: MapToJsonUseCase,
    val getGeolocationUseCase: GeolocationSource,
    val setGetGeolocationUseCase: SetLogGeolocationUseCase,
    val setLogCallbackUseCase: SetLogCallbackUseCase,
    val setLogIInfoUseCase: SetLogIInfoUseCase,
    val setLogErrorSdkUseCase: SetLogErrorSdkUseCase,
    val captureWorker: CaptureLogSink,
    val accelerometerSensorsUseCase: MotionSensorUseCase,
    val rotationSensorsUseCase: MotionSensorUseCase

) {

    /**
     * Starts as null, so code that reads it must handle the unset case.
     */
    var origin: OriginTypes? = null
    var logId: String? = null

    /**
     * A plain ArrayList of untyped entries with no synchronization, so callers that share it
     * across threads must coordinate access themselves.
     */
    val pendingLogs = ArrayList<Any>()

    /**
     * Starts as false until some caller sets it.
     */
    var logEnabled: Boolean = false

    /**
     * The log's uuid starts as an empty string.
     */
    var uuid: String = ""

}
