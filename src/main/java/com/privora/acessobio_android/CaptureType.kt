/*
 * Capture options where the camera defaults to back, and only code in this module can construct
 * it.
 */
package com.privora.acessobio_android

data class CaptureType internal constructor (
    val autoCapture: Boolean,
    val smartFrame: Boolean,
    val cameraBack: Boolean = true
)
