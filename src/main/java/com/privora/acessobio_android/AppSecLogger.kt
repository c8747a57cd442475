/*
 * Contract for recording an AppSec entry and reading the current AppSec info.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.AppSec

interface AppSecLogger {
	fun logAppSec(appSec: AppSec): Boolean?
	fun getAppSecInfo(): AppSec
}
