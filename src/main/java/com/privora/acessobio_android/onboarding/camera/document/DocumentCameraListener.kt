package com.privora.acessobio_android.onboarding.camera.document

import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener

/**
 * Receives the outcome of preparing the document camera; the failure message may be null.
 */
interface DocumentCameraListener {
    fun onCameraReady(cameraOpener: UnicoCheckCameraOpener.Document)
    fun onCameraFailed(message: String?)
}
