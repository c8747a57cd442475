package com.privora.acessobio_android

/**
 * Adapts the sensor recorder to SessionRepository. isSessionValid starts sensor listening, and
 * getSessionState stops it and returns the samples.
 */
internal class MotionSensorGateway(
    private val motionSensorInfra: CameraSizeValidator
) : SessionRepository {
    override fun isSessionValid(sensor: Sensor): Boolean {
        return motionSensorInfra.isWithinBounds(sensor.sensorType, sensor.samplingPeriodUs)
    }

    override fun getSessionState(): SensorEventResult {
        return motionSensorInfra.getCameraState()
    }
}
