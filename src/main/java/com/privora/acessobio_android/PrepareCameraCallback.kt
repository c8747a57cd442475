/*
 * Declares no members; its users cast it to DocumentCaptureService.SessionCallbackAdapter.
 */
package com.privora.acessobio_android

interface PrepareCameraCallback {
}
