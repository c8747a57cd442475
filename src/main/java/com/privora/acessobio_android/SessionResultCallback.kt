package com.privora.acessobio_android

/**
 * Carries only failures, as an ErrorCode.
 */
interface SessionResultCallback {
	fun onError(errorCode: ErrorCode)
}
