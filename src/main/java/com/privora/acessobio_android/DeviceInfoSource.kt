/*
 * Device queries that fill DeviceInfo. readBuildId and the get methods return values, the other
 * read methods return nothing, and three Boolean checks report keyboard, USB debugging and storage
 * state.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.OSTypes

interface DeviceInfoSource {
    fun readBuildId(): String?
    fun readModel()
    fun readManufacturer()
    fun getOsType(): OSTypes
    fun getSdkVersion(): String?
    fun readBrand()
    fun readSecurityPatch()
    fun getOsVersion(): String?
    fun readHardware()
    fun readDeviceId()
    fun hasKeyboard(): Boolean
    fun isAdbEnabled(): Boolean
    fun isSharedStorage(): Boolean
}
