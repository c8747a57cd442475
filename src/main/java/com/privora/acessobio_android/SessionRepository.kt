package com.privora.acessobio_android

/**
 * Source of session validity and session state for CheckSessionUseCaseImpl.
 */
interface SessionRepository {
    fun isSessionValid(config: Sensor): Boolean
    fun getSessionState(): SensorEventResult
}
