/*
 * Receives the chosen colors and a nullable flag named initializeCamera.
 */
package com.privora.acessobio_android

interface ResultListener {
	fun onResult(colors: AcessoBioColors, initializeCamera: Boolean?)
}
