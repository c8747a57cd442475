/*
 * Supplies the AppSec security snapshot, as AppSecProvider builds from device state.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.AppSec

interface AppSecSource {
    fun getAppSec(): AppSec
}
