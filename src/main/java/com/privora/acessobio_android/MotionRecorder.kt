package com.privora.acessobio_android

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import io.unico.logger.domain.entities.SensorValue

/**
 * Registers as a sensor listener and buffers x, y and z samples with clock timestamps.
 * stopListening stops the listener and returns them.
 */
internal class MotionRecorder(
    private val sensorManager: SensorManager
) : MotionSensorSource, SensorEventListener {
    private var xValues = mutableListOf<SensorValue>()
    private var yValues = mutableListOf<SensorValue>()
    private var zValues = mutableListOf<SensorValue>()

    override fun startListening(sensorType: Int, samplingPeriodUs: Int): Boolean {
        return try {
            // samplingPeriodUs is in microseconds, as SensorManager expects. Registration fails,
            // and false is returned, when the device has no sensor of this type.
            sensorManager.registerListener(
                this, sensorManager.getDefaultSensor(sensorType), samplingPeriodUs
            )
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * The lists are never cleared, so samples from a later registration are added after earlier
     * ones.
     */
    override fun stopListening(): SensorEventResult {
        sensorManager.unregisterListener(this)
        return SensorEventResult(xValues, yValues, zValues)
    }

    /**
     * Assumes a sensor with at least three values. Each axis reads the clock separately, so the
     * three timestamps can differ.
     */
    override fun onSensorChanged(sensorEvent: SensorEvent) {
        xValues.add(SensorValue(sensorEvent.values[0].toDouble(), System.currentTimeMillis()))
        yValues.add(SensorValue(sensorEvent.values[1].toDouble(), System.currentTimeMillis()))
        zValues.add(SensorValue(sensorEvent.values[2].toDouble(), System.currentTimeMillis()))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
