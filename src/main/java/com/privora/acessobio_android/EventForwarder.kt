/*
 * Turns CameraResultCallback calls back into CameraCallback calls. Results go to onSuccess, the
 * error code and message are rewrapped in an ErrorBio, cancel becomes onUserClosed, and each
 * timeout reason calls its own timeout method.
 */
package com.privora.acessobio_android

import com.privora.acessobio_android.services.dto.ErrorBio

class EventForwarder(private val service: CameraCallback) : CameraResultCallback {
    override fun onResult(result: BaseResult) {
        service.onSuccess(result)
    }

    override fun onError(code: Int, message: String) {
        service.onError(
            ErrorBio(code, message)
        )
    }

    override fun onCancel() {
        service.onUserClosed()
    }

    override fun onEvent(behavior: CameraTimeoutReason) {
        when (behavior) {
            CameraTimeoutReason.systemClosedCameraTimeoutSession -> service.onSessionTimeout()
            CameraTimeoutReason.systemChangedTypeCameraTimeoutFaceInference -> service.onFaceInferenceTimeout()
        }
    }
}
