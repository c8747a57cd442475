/*
 * Declares the contract for whatever supplies the logger's DeviceInfo entity.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.DeviceInfo

interface DeviceInfoProvider {
    fun getDeviceInfo(): DeviceInfo
}
