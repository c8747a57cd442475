/*
 * Puts two use cases behind DeviceInfoLogger. getDeviceInfo asks the GetDeviceInfo provider, and
 * save passes the info to SetLogDeviceInfoUseCase.execute and returns what that returns.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.DeviceInfo
import io.unico.logger.domain.useCases.SetLogDeviceInfoUseCase

class DeviceInfoGateway(
    private val getDeviceInfoUseCase: GetDeviceInfo,
    private val setDeviceInfoUseCase: SetLogDeviceInfoUseCase
) : DeviceInfoLogger {

    override fun getDeviceInfo(): DeviceInfo {
        return getDeviceInfoUseCase.get()
    }

    override fun save(deviceInfo: DeviceInfo) = setDeviceInfoUseCase.execute(deviceInfo)
}
