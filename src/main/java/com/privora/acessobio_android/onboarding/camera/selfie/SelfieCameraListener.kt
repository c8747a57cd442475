package com.privora.acessobio_android.onboarding.camera.selfie

import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener

/**
 * Receives the outcome of preparing the selfie camera; the failure message may be null.
 */
interface SelfieCameraListener {
    fun onCameraReady(cameraOpener: UnicoCheckCameraOpener.Selfie)
    fun onCameraFailed(message: String?)
}
