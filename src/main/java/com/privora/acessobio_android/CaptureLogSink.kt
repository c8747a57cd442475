package com.privora.acessobio_android

import io.unico.logger.domain.entities.AccelerometerDeviceBehavior
import io.unico.logger.domain.entities.FaceBehavior

/**
 * Setters only store values, and sendLog publishes them, so set everything needed before calling
 * sendLog. Timers are passed as Long.
 */
interface CaptureLogSink {
    /** Publica o registro agregado. */
    fun sendLog()
    /** Marca o fim da captura. */
    fun markFinished()
    /** Define o tipo de captura utilizado. */
    fun setCaptureType(captureType: String)
    /** Define o tipo de câmera. */
    fun setCameraType(cameraType: String)
    /** Atribui o tempo consumido da sessão. */
    fun setSessionTimer(sessionTimer: Long)
    /** Define os timers de inferência/ captura / liveness. */
    fun setCaptureTimers(inferenceTimer: Long, captureTimer: Long, livenessTimer: Long)
    /** Define o JWT info utilizado. */
    fun setJwtInfo(jwt: Int)
    /** Registra comportamento facial acumulado. */
    fun setFaceBehavior(faceBehavior: FaceBehavior)
    /** Registra comportamento acelerômetro. */
    fun setAccelerometerBehavior(behavior: AccelerometerDeviceBehavior)
    /** Registra comportamento de sensores do dispositivo. */
    fun setDeviceBehavior(behavior: SensorEventResult)
}
