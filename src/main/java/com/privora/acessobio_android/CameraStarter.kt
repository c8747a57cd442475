/*
 * Launches a camera session from a CameraSetUp; CameraIntentLauncher does this with an activity
 * intent.
 */
package com.privora.acessobio_android

interface CameraStarter {
    fun start(cameraSetUp: CameraSetUp)
}
