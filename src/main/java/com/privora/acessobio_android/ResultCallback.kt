/*
 * Declares a callback that receives a CameraSetUp through onResult.
 */
package com.privora.acessobio_android

interface ResultCallback {
    fun onResult(setup: CameraSetUp)
}
