/*
 * Opens the camera through the given CameraStarter as soon as a CameraSetUp result arrives.
 */
package com.privora.acessobio_android

class CameraLauncher(private val service: CameraStarter) : ResultCallback {

    override fun onResult(cameraSetUp: CameraSetUp) {
        service.start(cameraSetUp)
    }
}
