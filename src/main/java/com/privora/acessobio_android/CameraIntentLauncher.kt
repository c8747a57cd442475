/*
 * Starts the selfie camera screen. It copies the capture mode, colors, timeouts and logo flag from
 * a CameraSetUp into the intent as extras, then launches the given activity's class from the
 * setup's context. Before launching, it puts a CameraCallbacks into the static
 * CameraXActivity.callback slot, so a later start replaces the earlier one. CameraCallbacks relays
 * each camera outcome to the setup's cameraResultCallback.
 */
package com.privora.acessobio_android

import android.content.Intent
import com.privora.acessobio_android.activities.SelfieXActivity
import com.privora.acessobio_android.services.dto.ErrorBio

class CameraIntentLauncher(private val selfieXActivity: SelfieXActivity, private val intent: Intent) : CameraStarter {

    /**
     * Full and partial successes both arrive at the receiver as onResult, so it cannot tell them
     * apart.
     */
    class CameraCallbacks(private val cameraSetUp: CameraSetUp) : CameraCallback {

        override fun onError(error: ErrorBio) {
            cameraSetUp.cameraResultCallback.onError(error.code, error.description)
        }

        override fun onSuccess(result: BaseResult) {
            cameraSetUp.cameraResultCallback.onResult(result)
        }

        override fun onUserClosed() {
            cameraSetUp.cameraResultCallback.onCancel()
        }

        /**
         * Each timeout becomes onEvent with its own CameraTimeoutReason, and EventForwarder turns
         * that reason back into the matching timeout call.
         */
        override fun onSessionTimeout() {
            cameraSetUp.cameraResultCallback.onEvent(CameraTimeoutReason.systemClosedCameraTimeoutSession)
        }

        override fun onFaceInferenceTimeout() {
            cameraSetUp.cameraResultCallback.onEvent(CameraTimeoutReason.systemChangedTypeCameraTimeoutFaceInference)
        }

        override fun onPartialSuccess(result: BaseResult) {
            cameraSetUp.cameraResultCallback.onResult(result)
        }
    }

    override fun start(cameraSetUp: CameraSetUp) {
        intent.putExtra("cameraType", cameraSetUp.captureType.cameraBack)
        intent.putExtra("enableAutomaticCapture", cameraSetUp.captureType.autoCapture)
        intent.putExtra("enableSmartFrame", cameraSetUp.captureType.smartFrame)
        intent.putExtra("colorBackground", cameraSetUp.custom.colorBackground)
        intent.putExtra("colorSilhoutteSuccess", cameraSetUp.custom.colorSilhouetteSuccess)
        intent.putExtra("colorSilhoutteError", cameraSetUp.custom.colorSilhouetteError)
        intent.putExtra("colorBoxMessage", cameraSetUp.custom.colorBoxMessage)
        intent.putExtra("colorTextMessage", cameraSetUp.custom.colorTextMessage)
        intent.putExtra("colorBackgroundTakePictureButton", cameraSetUp.custom.colorBackgroundTakePictureButton)
        intent.putExtra("colorIconTakePictureButton", cameraSetUp.custom.colorIconTakePictureButton)
        intent.putExtra("secondsTimeoutSession", cameraSetUp.timers.timeoutSession)
        intent.putExtra("secondsTimeoutToFaceInference", cameraSetUp.timers.timeoutToFaceInference)
        intent.putExtra("enableLogo", cameraSetUp.layoutConfig.enableLogo)

        val cameraCallback = CameraCallbacks(cameraSetUp)

        // Set before startActivity, so the callback is in place before the new screen is launched.
        CameraXActivity.callback = cameraCallback

        // setClass replaces any component already on the intent with the runtime class of the
        // passed activity instance.
        intent.setClass(cameraSetUp.context, selfieXActivity::class.java)
        cameraSetUp.context.startActivity(intent)
    }
}
