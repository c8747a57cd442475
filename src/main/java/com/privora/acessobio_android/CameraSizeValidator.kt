package com.privora.acessobio_android

/**
 * Checks a width and height against bounds and exposes the camera state.
 */
interface CameraSizeValidator {
    fun isWithinBounds(width: Int, height: Int): Boolean
    fun getCameraState(): SensorEventResult
}
