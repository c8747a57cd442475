/*
 * Receives either a finished FaceTec session result or a bare error signal.
 */
package com.privora.acessobio_android

import com.facetec.sdk.FaceTecSessionResult

interface FaceScanResultHandler {
    fun onSessionResult(result: FaceTecSessionResult)
    fun onSessionError()
}
