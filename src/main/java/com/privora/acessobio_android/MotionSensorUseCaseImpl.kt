package com.privora.acessobio_android

/**
 * Thin pass-through: both calls go straight to the MotionSensorRepository with nothing cached.
 */
class MotionSensorUseCaseImpl (private val repository: MotionSensorRepository): MotionSensorUseCase {

    override fun stopListening(): SensorEventResult {
        return repository.stopListening()
    }

    override fun apply(param: Sensor): Boolean {
        return repository.startListening(param)
    }
}
