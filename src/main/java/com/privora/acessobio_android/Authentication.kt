/*
 * Pairs a token string with the loggerStatusServer flag; both are read-only.
 */
package com.privora.acessobio_android

data class Authentication(val token: String, val loggerStatusServer: Boolean )
