/*
 * Starts a FaceTec session during construction and passes its outcome to a FaceScanResultHandler.
 * When the SDK delivers a session result, the SDK callback is cancelled and the result is
 * forwarded to the handler. Any exception during launch or forwarding is reported through
 * onSessionError, which carries no details.
 */
package com.privora.acessobio_android

import android.content.Context

import com.facetec.sdk.FaceTecFaceScanProcessor
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecSessionActivity
import com.facetec.sdk.FaceTecSessionResult

internal class FaceScanProcessor(
    sessionToken: String,
    private val context: Context,
    private val result: FaceScanResultHandler
) : FaceTecFaceScanProcessor {

    /**
     * Launch runs in the constructor, so the session starts when the object is created; no
     * separate start call is needed.
     */
    init {
        launchSession(sessionToken)
    }

    override fun processSessionWhileFaceTecSDKWaits(
        sessionResult: FaceTecSessionResult ,
        faceScanResultCallback: FaceTecFaceScanResultCallback
    ) {
        try {
            faceScanResultCallback.cancel()
            result.onSessionResult(sessionResult)
        } catch(ex: Exception){
            result.onSessionError()
        }
    }

    fun launchSession(sessionToken: String){
        try {
            FaceTecSessionActivity.createAndLaunchSession(context, this,  sessionToken)
        } catch(ex: Exception){
            result.onSessionError()
        }
    }
}
