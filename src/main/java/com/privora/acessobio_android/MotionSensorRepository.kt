package com.privora.acessobio_android

/**
 * Starts and stops sensor listening for MotionSensorUseCaseImpl.
 */
interface MotionSensorRepository {
    fun startListening(config: Sensor): Boolean
    fun stopListening(): SensorEventResult
}
