/*
 * Contract for recording attempt IDs and later sending them all at once.
 */
package com.privora.acessobio_android

interface AttemptsStorage {
	fun addAttempt(uuid: String)
	fun flushAttempts()
}
