/*
 * Bundles what one capture needs: context, layout, timers, capture type, colors and the callback
 * that receives its outcome.
 */
package com.privora.acessobio_android

import android.content.Context

data class CameraSetUp(
    val context: Context,
    val layoutConfig: LayoutConfig,
    val timers: Timers,
    val captureType: CaptureType,
    val custom: AcessoBioColors,
    val cameraResultCallback: CameraResultCallback
)
