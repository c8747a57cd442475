/*
 * A contract for starting camera preparation from a prepared response, a session token and host
 * credentials, reporting through a PrepareCameraCallback.
 */
package com.privora.acessobio_android

import android.content.Context

import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse

interface PrepareCameraService {
    fun launch(
        context: Context,
        response: PrepareCameraServiceResponse,
        sessionToken: String,
        hostCredentials: HostInfo,
        callback: PrepareCameraCallback
    )
}
