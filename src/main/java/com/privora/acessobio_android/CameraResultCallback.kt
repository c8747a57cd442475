/*
 * Receives a capture's outcome: cancellation, a coded error, a result, or a timeout event.
 */
package com.privora.acessobio_android

interface CameraResultCallback {

    fun onCancel()

    fun onError(resultCode: Int, errorTag: String)

    fun onResult(result: BaseResult)

    fun onEvent(reason: CameraTimeoutReason)

}
