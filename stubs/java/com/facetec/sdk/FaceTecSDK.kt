// Stand-in for the vendor's liveness SDK: keeps what is set; the licence check always refuses.
package com.facetec.sdk

import android.content.Context

/**
 * Setters only store values; initializeInProductionMode ignores its context and keys, which the
 * vendor SDK validates before calling back.
 */
enum class FaceTecAuditTrailType { HEIGHT_640 }

object FaceTecSDK {
    fun interface InitializeCallback {
        fun onCompletion(successful: Boolean)
    }

    var auditTrailType: FaceTecAuditTrailType? = null
        private set
    var customization: FaceTecCustomization? = null
        private set
    var lowLightCustomization: FaceTecCustomization? = null
        private set

    fun setAuditTrailType(type: FaceTecAuditTrailType) { auditTrailType = type }

    fun setCustomization(customization: FaceTecCustomization) { this.customization = customization }

    fun setLowLightCustomization(customization: FaceTecCustomization) { lowLightCustomization = customization }

    /** The licence key is never accepted. */
    fun initializeInProductionMode(
        context: Context,
        keyText: String?,
        deviceKeyIdentifier: String?,
        publicEncryptionKey: String?,
        callback: InitializeCallback
    ) = callback.onCompletion(false)

    fun createFaceTecAPIUserAgentString(sessionId: String) = "FaceTecSDK-stand-in/1.0 (Android; session $sessionId)"
}
