package com.privora.acessobio_android

import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse

object PrepareResponseHandler {
    /**
     * cameraType must be a DocumentCaptureService; any other CaptureTarget throws
     * ClassCastException in every branch.
     */
    fun handleResponse(
        cameraType: CaptureTarget,
        serviceResponse: PrepareCameraServiceResponse,
    ) {
        // Checked first because complete FaceTec data already includes a token; a response with
        // only a token falls to the next branch.
        if (serviceResponse.hasCompleteFaceTecData()) {
            (cameraType as DocumentCaptureService).apply {
                this.signingKey = serviceResponse.token
                this.enableLiveness = true
                // Without enableDebug the camera is not prepared here and onStart is signalled
                // straight away.
                if (enableDebug) {
                    this.prepareCamera(
                        callback = this.prepareCameraCallback,
                        response = serviceResponse
                    )
                    sessionHandler.configure(this.uiConfig, logoVisible=serviceResponse.enableLogo)
                } else this.prepareCameraCallback.onStart()
            }
        } else if (serviceResponse.hasToken()) {
            (cameraType as DocumentCaptureService).apply {
                this.signingKey = serviceResponse.token
                // Only cameraType 1 selects the back camera; any other value, including null,
                // means the front one.
                this.useBackCamera = (serviceResponse.cameraType == 1)
                this.preferences.saveMetaTags(serviceResponse.metaTags)
                // A missing enableLogo defaults to showing the logo.
                this.enableLogo = serviceResponse.enableLogo ?: true
                this.prepareCameraCallback.onStart()
            }
        } else {
            (cameraType as DocumentCaptureService).prepareCameraCallback.onError(
                StringHolder("Could not find the unico token")
            )
        }
    }

    private fun PrepareCameraServiceResponse.hasToken() = !this.token.isNullOrBlank()

    /**
     * A null sdkPk turns each of its three checks into null, which counts as blank, so the data is
     * incomplete.
     */
    private fun PrepareCameraServiceResponse.hasCompleteFaceTecData(): Boolean {
        return !this.ec.isNullOrBlank() &&
            !this.dk.isNullOrBlank() &&
            !this.sdkPk?.appId.isNullOrBlank() &&
            !this.sdkPk?.expiryDate.isNullOrBlank() &&
            !this.sdkPk?.key.isNullOrBlank() &&
            !this.token.isNullOrBlank()
    }
}
