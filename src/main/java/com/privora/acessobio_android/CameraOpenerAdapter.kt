/*
 * Lets UnicoCheckCameraOpener open a selfie camera by passing its listener straight to
 * DocumentCaptureService.requestSelfieCapture.
 */
package com.privora.acessobio_android

import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener

class CameraOpenerAdapter(
    private val core: DocumentCaptureService
) : UnicoCheckCameraOpener.Camera, UnicoCheckCameraOpener.Selfie {

    override fun open(listener: iAcessoBioSelfie) {
        core.requestSelfieCapture(listener)
    }
}
