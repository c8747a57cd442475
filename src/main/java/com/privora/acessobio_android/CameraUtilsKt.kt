@file:JvmName("CameraSelectorFactory")

package com.privora.acessobio_android

import android.annotation.SuppressLint
import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector

/**
 * Opt-in suppression covers the Camera2CameraInfo interop used by the filter.
 */
@SuppressLint("UnsafeOptInUsageError")
fun buildCameraSelector(lensFacing: Int) = CameraSelector.Builder()
    .requireLensFacing(lensFacing)
    .addCameraFilter(::sortByHardwareLevel)
    .build()

/**
 * The hardware levels from least to most capable. Their raw values don't rise with capability
 * (LEGACY is 2, FULL 1), so a level is ranked by its place here.
 */
private val hardwareLevelsByCapability = listOf(
    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY,
    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL,
    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED,
    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3
)

/**
 * Reorders cameras by descending INFO_SUPPORTED_HARDWARE_LEVEL capability; candidates are already
 * restricted to the requested lens facing.
 */
fun sortByHardwareLevel(cameraInfos: MutableList<CameraInfo>): List<CameraInfo> {
    return cameraInfos.map { item ->
        return@map Pair(item, Camera2CameraInfo.from(item))
    }.sortedWith { o1, o2 ->
        // Cameras with the highest supported hardware level come first
        compareValues(
            hardwareLevelsByCapability.indexOf(o2.second.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)),
            hardwareLevelsByCapability.indexOf(o1.second.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL))
        )
    }.map { it.first }
}
