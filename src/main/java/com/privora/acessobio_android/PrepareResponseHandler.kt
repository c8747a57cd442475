/*
 * Applies a prepare-camera response to a DocumentCaptureService. It chooses one of three outcomes:
 * full FaceTec setup, a plain token start, or reporting a prepare failure through
 * acessoBioOnBoarding.
 */
package com.privora.acessobio_android

import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse

object PrepareResponseHandler {
    /**
     * cameraType must be a DocumentCaptureService; any other CaptureMarker throws
     * ClassCastException in every branch.
     */
    fun handleResponse(
        cameraType: CaptureMarker,
        serviceResponse: PrepareCameraServiceResponse,
    ) {
        // Checked first because complete FaceTec data also requires a token; a response with a
        // token but any blank FaceTec field falls through to the token branch.
        if (serviceResponse.hasCompleteFaceTecData()) {
            (cameraType as DocumentCaptureService).apply {
                this.appKey = serviceResponse.Token
                this.useFaceTec = true
                // Without enableDebug the camera is not prepared here and startCamera is called
                // straight away.
                if (enableDebug) {
                    // Here !! throws NullPointerException when acessoBioOnBoarding is null,
                    // whereas the other branches skip their call in that case.
                    this.prepareCamera(
                        preparer = this.acessoBioOnBoarding!!,
                        response = serviceResponse
                    )
                    faceTecCustomizationApplier.onResult(this.configData, initializeCamera=serviceResponse.EnableLogo)
                } else this.acessoBioOnBoarding?.startCamera()
            }
        } else if (serviceResponse.hasToken()) {
            (cameraType as DocumentCaptureService).apply {
                this.appKey = serviceResponse.Token
                // Only a CameraType equal to 1 picks the back camera; null or any other value
                // gives false.
                this.useBackCamera = (serviceResponse.CameraType == 1)
                // Null MetaTags are applied as an empty list, and the next step likewise defaults
                // a null EnableLogo to true.
                this.saveMetaTags.apply(serviceResponse.MetaTags ?: emptyList())
                this.enableLogo = serviceResponse.EnableLogo ?: true
                this.acessoBioOnBoarding?.startCamera()
            }
        } else {
            (cameraType as DocumentCaptureService).acessoBioOnBoarding?.onPrepareFailed(
                StringHolder("Could not find the unico token")
            )
        }
    }

    private fun PrepareCameraServiceResponse.hasToken() = !this.Token.isNullOrBlank()

    /**
     * Blank counts as missing, and a null SdkPk fails all three of its checks.
     */
    private fun PrepareCameraServiceResponse.hasCompleteFaceTecData(): Boolean {
        return !this.Ec.isNullOrBlank() &&
            !this.Dk.isNullOrBlank() &&
            !this.SdkPk?.appId.isNullOrBlank() &&
            !this.SdkPk?.expiryDate.isNullOrBlank() &&
            !this.SdkPk?.key.isNullOrBlank() &&
            !this.Token.isNullOrBlank()
    }
}
