/*
 * Contract for starting the camera or reporting why preparation failed.
 */
package com.privora.acessobio_android

interface CameraPreparer {
	fun startCamera()
	fun onPrepareFailed(stringHolder: StringHolder)
}
