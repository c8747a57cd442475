/*
 * Callback reporting a ready camera, or a failure with an optional message.
 */
package com.privora.acessobio_android.onboarding.camera

interface CameraListener {
    fun onCameraReady(cameraOpener: UnicoCheckCameraOpener.Camera)
    fun onCameraFailed(message: String?)
}
