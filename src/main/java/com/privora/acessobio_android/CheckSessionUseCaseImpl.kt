package com.privora.acessobio_android

/**
 * Thin pass-through: both calls go straight to the SessionRepository with nothing cached.
 */
class CheckSessionUseCaseImpl (private val repository: SessionRepository): CheckSessionUseCase {

    override fun getSessionState(): SensorEventResult {
        return repository.getSessionState()
    }

    override fun apply(param: Sensor): Boolean {
        return repository.isSessionValid(param)
    }
}
