package com.privora.acessobio_android.prepare

import com.privora.acessobio_android.DocumentCaptureService
import com.privora.acessobio_android.CaptureMarker
import com.privora.acessobio_android.PrepareResponseHandler
import com.privora.acessobio_android.StringHolder
import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse
import io.unico.unicosdkbase.network.domain.Response

/**
 * iCameraType must be a DocumentCaptureService, or the casts on the error paths throw an uncaught
 * ClassCastException.
 */
class PrepareCameraResponse(
    private val iCameraType: CaptureMarker
): Response {
    /**
     * Handles a successful prepare camera request.
     *
     * @param message string message
     * @param code status code
     * @param response Object Unico response {@link PrepareCameraServiceResponse}
     * */
    override fun onSuccess(message: String?, code: Int, response: Any?) {
        try {
            // A null or differently typed response fails this cast, as does any exception inside
            // handleResponse; all are reported as a parse error.
            val responseData = response as PrepareCameraServiceResponse
            PrepareResponseHandler.handleResponse(iCameraType, responseData)

        } catch (e: Exception) {
            (iCameraType as DocumentCaptureService).acessoBioOnBoarding?.onPrepareFailed(StringHolder("Unable to parse object"))
        }
    }

    /**
     * message, code and error are ignored, so every failure gives the same text.
     */
    override fun onFailure(message: String?, code: Int, error: Any?) {
        (iCameraType as DocumentCaptureService).acessoBioOnBoarding?.onPrepareFailed(StringHolder("Unable to get unico authentication object"))
    }

}
