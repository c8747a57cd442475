/*
 * Holds sensor readings as three separate lists, one for each axis.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.SensorValue

data class SensorEventResult(
    val x: List<SensorValue>,
    val y: List<SensorValue>,
    val z: List<SensorValue>
)
