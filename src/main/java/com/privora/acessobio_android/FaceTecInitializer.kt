/*
 * Prepares a FaceTec session in two steps. It sets the audit trail type to HEIGHT_640 and
 * initializes the SDK with keys from the prepare response. Only after a successful initialization
 * does it ask FaceTecSessionToken for a session token, whose outcome SessionTokenCallbackImpl
 * handles. The callback passed in must be a DocumentCaptureService.SessionCallbackAdapter, because
 * the failure path casts it to that type.
 */
package com.privora.acessobio_android

import android.content.Context
import com.privora.acessobio_android.facetec.session.FaceTecSessionToken
import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse
import com.facetec.sdk.FaceTecAuditTrailType
import com.facetec.sdk.FaceTecSDK

class FaceTecInitializer(private val faceTecSessionToken: FaceTecSessionToken): PrepareCameraService {
	
	override fun launch(
		context: Context,
		prepareCameraServiceResponse: PrepareCameraServiceResponse,
		token: String,
		hostInfo: HostInfo,
		prepareCameraCallback: PrepareCameraCallback
	) {
		FaceTecSDK.setAuditTrailType(FaceTecAuditTrailType.HEIGHT_640)
		
		// The key text has one "name = value" line each for SdkPk's appId, expiryDate and key; a
		// null SdkPk renders each value as null.
		FaceTecSDK.initializeInProductionMode(
			context,
			"appId = ${prepareCameraServiceResponse.SdkPk?.appId}\nexpiryDate = ${prepareCameraServiceResponse.SdkPk?.expiryDate}\nkey = ${prepareCameraServiceResponse.SdkPk?.key}",
			prepareCameraServiceResponse.Dk,
			prepareCameraServiceResponse.Ec,
			object : FaceTecSDK.InitializeCallback {
				override fun onCompletion(successful: Boolean) {
					if (successful) {
						val userAgent = FaceTecSDK.createFaceTecAPIUserAgentString("")
						faceTecSessionToken.getSessionToken(
							token,
							hostInfo,
							userAgent,
							SessionTokenCallbackImpl(prepareCameraCallback)
						)
					} else {
						// Failed initialization reports CAMERA_NOT_INITIALIZED and requests no
						// token.
						prepareCameraCallback as DocumentCaptureService.SessionCallbackAdapter
						prepareCameraCallback.onError(ErrorCode.CAMERA_NOT_INITIALIZED)
					}
				}
			}
		)
	}
}
