/*
 * Declares saving a DeviceInfo, with a nullable Boolean outcome, and getting one.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.DeviceInfo

interface DeviceInfoLogger {
    fun save(deviceInfo: DeviceInfo): Boolean?

    fun getDeviceInfo(): DeviceInfo
}
