package com.privora.acessobio_android

/**
 * Source of session validity and session state for CheckSessionUseCaseImpl.
 */
interface SessionRepository {
    fun isSessionValid(config: SensorConfig): Boolean
    fun getSessionState(): SensorEventResult
}
