// Stand-in for the maker's logger entities: the parts of a session log record.
package io.unico.logger.domain.entities

interface LogProvider {
    fun get(): Map<String, Any>
}

enum class OriginTypes { NATIVE, FLUTTER, REACT_NATIVE }

enum class PlatformTypes { ANDROID }

enum class OSTypes { ANDROID }

data class AppSec(
    val isRooted: Boolean,
    val isSharedStorage: Boolean,
    val isDebuggable: Boolean,
    val isAdbEnabled: Boolean,
    val installer: String,
    val signature: String,
    val hasKeyboard: Boolean,
    val isEmulator: Boolean,
    val isHooked: Boolean
)

data class DeviceInfo(
    val buildId: String?,
    val model: String?,
    val manufacturer: String?,
    val osType: OSTypes,
    val apiLevel: String?,
    val brand: String?,
    val securityPatch: String?,
    val osVersion: String?,
    val hardware: String?,
    val deviceId: String?
)

data class Geolocation(
    val latitude: Double?,
    val longitude: Double?,
    val altitude: Double?,
    val accuracy: Double?,
    val city: String?,
    val state: String?,
    val country: String?,
    val postalCode: String?,
    val address: String?,
    val neighborhood: String?,
    val street: String?
)

data class SensorValue(val value: Double, val timestamp: Long)

data class AccelerometerDeviceBehavior(val x: List<SensorValue>, val y: List<SensorValue>, val z: List<SensorValue>)

data class DeviceBehavior(
    val accelerometer: AccelerometerDeviceBehavior?,
    val rotationX: List<SensorValue>?,
    val rotationY: List<SensorValue>?,
    val rotationZ: List<SensorValue>?
)

data class FaceBehavior(
    val eyesClosedCount: Int,
    val pitch: List<SensorValue>,
    val roll: List<SensorValue>,
    val yaw: List<SensorValue>
)

data class Behaviors(val face: FaceBehavior?, val device: DeviceBehavior?)

data class Timers(val sessionTimer: Int?, val livenessTimer: Int?, val captureTimer: Int?, val inferenceTimer: Int?)

data class JwtInfo(val length: Long)

data class Capture(
    val sessionId: String?,
    val cameraType: String?,
    val resolution: String?,
    val captureType: String?,
    val imageScale: Double?,
    val imageQuality: Double?,
    val imageWidth: Int?,
    val imageHeight: Int?,
    val jwtInfo: JwtInfo?,
    val livenessStatus: String?,
    val finished: Boolean,
    val timers: Timers?,
    val failureReason: String?,
    val behaviors: Behaviors?
)

data class ErrorSDK(val code: Int, val cause: String?, val description: String)

data class Attempts(val uuid: String)

data class InfoValue(val name: String, val value: String)

data class IInfo(val enabled: Boolean, val values: List<Any>)
