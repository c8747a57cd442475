/*
 * Builds an AppSec snapshot from the keyboard, ADB and shared-storage readings of
 * DeviceInfoSource, and fills every other AppSec field with a fixed constant.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.AppSec

class AppSecProvider(private val deviceDefaultInfra: DeviceInfoSource) : AppSecSource {
    override fun getAppSec(): AppSec {
        val hasKeyboard = deviceDefaultInfra.hasKeyboard()
        val isAdbEnabled = deviceDefaultInfra.isAdbEnabled()
        val isSharedStorage = deviceDefaultInfra.isSharedStorage()
        return AppSec(false, isSharedStorage, false, isAdbEnabled, "", "", hasKeyboard, false, false)
    }
}
