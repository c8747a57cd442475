package com.privora.acessobio_android

/**
 * Adapts the sensor recorder to MotionSensorRepository. startListening starts sensor listening,
 * and stopListening stops it and returns the samples.
 */
internal class MotionSensorGateway(
    private val motionSensorInfra: MotionSensorSource
) : MotionSensorRepository {
    override fun startListening(sensor: Sensor): Boolean {
        return motionSensorInfra.startListening(sensor.sensorType, sensor.samplingPeriodUs)
    }

    override fun stopListening(): SensorEventResult {
        return motionSensorInfra.stopListening()
    }
}
