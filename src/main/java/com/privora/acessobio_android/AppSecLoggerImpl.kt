/*
 * Delegates AppSecLogger calls and keeps no state: logAppSec returns SetLogAppSecUseCase.execute's
 * nullable result unchanged, and getAppSecInfo returns the AppSecRepository's get().
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.AppSec
import io.unico.logger.domain.useCases.SetLogAppSecUseCase

class AppSecLoggerImpl(
	private val getAppSecInfoDefaultUseCase: AppSecRepository,
	private val setLogAppSecUseCase: SetLogAppSecUseCase
) :AppSecLogger{
	override fun logAppSec(appSec: AppSec): Boolean? {
		return setLogAppSecUseCase.execute(appSec)
	}
	
	override fun getAppSecInfo(): AppSec {
		return getAppSecInfoDefaultUseCase.get()
	}
}
