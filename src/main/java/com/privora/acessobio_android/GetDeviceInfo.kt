/*
 * A Provider of DeviceInfo, implemented by GetDeviceInfoUseCase.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.DeviceInfo

interface GetDeviceInfo: Provider<DeviceInfo>
