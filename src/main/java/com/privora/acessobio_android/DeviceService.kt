/*
 * Answers DeviceInfoSource from Android platform state. It uses Build constants for identity and
 * version, the resource configuration for keyboards, secure settings for USB debugging, and
 * Environment for external storage.
 */
package com.privora.acessobio_android

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import android.provider.Settings
import io.unico.logger.domain.entities.OSTypes

class DeviceService(private val context: Context) : DeviceInfoSource {

    override fun readBuildId(): String? {
        return Build.ID
    }

    override fun readModel() {
        Build.MODEL
    }

    override fun readManufacturer() {
        Build.MANUFACTURER
    }

    override fun getOsType(): OSTypes {
        return OSTypes.ANDROID
    }

    /**
     * SDK_INT is an Int, so this is never null; API level 33, for example, becomes "33".
     */
    override fun getSdkVersion(): String? {
        return Build.VERSION.SDK_INT.toString()
    }

    override fun readBrand() {
    }

    override fun readSecurityPatch() {
        Build.VERSION.SECURITY_PATCH
    }

    override fun getOsVersion(): String? {
        return Build.VERSION.RELEASE
    }

    override fun readHardware() {
    }

    override fun readDeviceId() {
    }

    // true when the configuration reports hardware keys
    override fun hasKeyboard(): Boolean {
        // Any value other than KEYBOARD_NOKEYS counts, including KEYBOARD_UNDEFINED.
        if (context.resources.configuration.keyboard != Configuration.KEYBOARD_NOKEYS) {
            return true
        }
        return false
    }

    override fun isAdbEnabled(): Boolean {
        // A missing setting reads as the default 0, that is disabled; only exactly 1 counts as
        // enabled.
        val enabled = Settings.Secure.getInt(context.contentResolver, Settings.Secure.ADB_ENABLED, 0)
        return enabled == 1
    }

    override fun isSharedStorage(): Boolean {
        // True only while external storage is in the MEDIA_SHARED state; mounted, unmounted or
        // removed storage gives false.
        return Environment.MEDIA_SHARED == Environment.getExternalStorageState()
    }
}
