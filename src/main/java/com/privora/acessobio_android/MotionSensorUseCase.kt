package com.privora.acessobio_android

/**
 * apply starts listening to a Sensor and tells whether that worked.
 */
interface MotionSensorUseCase : Mapper<Sensor, Boolean> {
	fun stopListening(): SensorEventResult
}
