package com.privora.acessobio_android

/**
 * Starts listening to a sensor type, and stops listening and hands back the samples.
 */
interface MotionSensorSource {
    fun startListening(sensorType: Int, samplingPeriodUs: Int): Boolean
    fun stopListening(): SensorEventResult
}
