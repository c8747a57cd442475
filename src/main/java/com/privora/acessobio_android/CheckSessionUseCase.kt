package com.privora.acessobio_android

/**
 * execute maps a SensorConfig to whether the session is valid.
 */
interface CheckSessionUseCase : Mapper<Sensor, Boolean> {
	fun getSessionState(): SensorEventResult
}
