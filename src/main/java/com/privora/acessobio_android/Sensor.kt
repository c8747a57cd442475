/*
 * Pairs a sensor type with a sampling period, which defaults to SensorManager.SENSOR_DELAY_GAME.
 */
package com.privora.acessobio_android

import android.hardware.SensorManager

data class Sensor(val sensorType: Int, val samplingPeriodUs: Int = SensorManager.SENSOR_DELAY_GAME)
