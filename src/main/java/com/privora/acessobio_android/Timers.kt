/*
 * Holds the session and face-inference timeouts; face inference defaults to 13.0.
 */
package com.privora.acessobio_android

data class Timers(
    val timeoutSession: Double,
    val timeoutToFaceInference: Double = 13.0
) {
    override fun toString(): String =
        "Timers(timeoutSession=$timeoutSession, timeoutToFaceInference=$timeoutToFaceInference)"
}
