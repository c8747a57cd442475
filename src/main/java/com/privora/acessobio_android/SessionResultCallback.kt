/*
 * Single-method interface, so a lambda taking an ErrorCode can implement it.
 */
package com.privora.acessobio_android

fun interface SessionResultCallback {
	fun onError(errorCode: ErrorCode)
}
