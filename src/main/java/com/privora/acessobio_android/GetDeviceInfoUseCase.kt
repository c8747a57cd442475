/*
 * Each get asks the DeviceInfoProvider again; nothing is cached.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.DeviceInfo

class GetDeviceInfoUseCase(private val repository: DeviceInfoProvider) : GetDeviceInfo {

    override fun get(): DeviceInfo {
        return repository.getDeviceInfo()
    }
}
