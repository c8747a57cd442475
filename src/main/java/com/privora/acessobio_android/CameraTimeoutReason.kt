/*
 * Lists the two values a camera timeout reason can take.
 */
package com.privora.acessobio_android

enum class CameraTimeoutReason {
    systemClosedCameraTimeoutSession,
    systemChangedTypeCameraTimeoutFaceInference
}
