/*
 * Builds the logger's DeviceInfo from a DeviceInfoSource together with Build constants read
 * directly.
 */
package com.privora.acessobio_android

import android.os.Build
import io.unico.logger.domain.entities.DeviceInfo

class DeviceInfoCollector(private val deviceService: DeviceInfoSource) : DeviceInfoProvider {

    override fun getDeviceInfo(): DeviceInfo {
        deviceService.readDeviceId()
        // A null SDK version or build id falls back to "not informed". The OS version is passed on
        // as given and may be null.
        val apiLevel = deviceService.getSdkVersion() ?: "not informed"
        val buildId = deviceService.readBuildId() ?: "not informed"
        val osVersion = deviceService.getOsVersion()
        val osType = deviceService.getOsType()
        deviceService.readHardware()
        deviceService.readSecurityPatch()
        val securityPatch = Build.VERSION.SECURITY_PATCH
        deviceService.readBrand()
        deviceService.readManufacturer()
        val manufacturer = Build.MANUFACTURER
        deviceService.readModel()
        val model = Build.MODEL ?: "not informed"
        // The arguments are positional: build id, model, manufacturer, OS type, API level, null,
        // security patch, OS version, null, null. Their order must match DeviceInfo's constructor.
        return DeviceInfo(
            buildId,
            model,
            manufacturer,
            osType,
            apiLevel,
            null,
            securityPatch,
            osVersion,
            null,
            null
        )
    }
}
