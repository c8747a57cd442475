/*
 * Receives either the session token string or an ErrorCode.
 */
package com.privora.acessobio_android

interface SessionTokenCallback {
	fun onSessionToken(token: String)
	fun onError(code: ErrorCode)
}
