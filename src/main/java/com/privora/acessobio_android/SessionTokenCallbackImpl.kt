/*
 * Routes a session-token outcome to the SessionCallbackAdapter it is cast to.
 */
package com.privora.acessobio_android

class SessionTokenCallbackImpl(
	private val prepareCameraCallback: PrepareCameraCallback
) : SessionTokenCallback {
	
	override fun onSessionToken(sessionToken: String) {
		prepareCameraCallback as DocumentCaptureService.SessionCallbackAdapter
		// The token is stored first, then the camera starts.
		prepareCameraCallback.authentication.token = sessionToken
		prepareCameraCallback.cameraPreparer.startCamera()
	}
	
	override fun onError(error: ErrorCode) {
		prepareCameraCallback as DocumentCaptureService.SessionCallbackAdapter
		// The incoming code is ignored; every failure is reported as FACETEC_GET_SESSION_FAILED.
		prepareCameraCallback.onError(ErrorCode.FACETEC_GET_SESSION_FAILED)
	}
}
