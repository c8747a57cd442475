/*
 * Receives each outcome a camera capture session can end with, including partial success and two
 * kinds of timeout.
 */
package com.privora.acessobio_android

import com.privora.acessobio_android.services.dto.ErrorBio

interface CameraCallback {
    fun onError(error: ErrorBio)
    fun onSuccess(result: BaseResult)
    fun onUserClosed()
    fun onSessionTimeout()
    fun onFaceInferenceTimeout()
    fun onPartialSuccess(result: BaseResult)
}
