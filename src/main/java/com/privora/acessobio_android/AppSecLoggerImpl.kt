package com.privora.acessobio_android

import io.unico.logger.domain.entities.AppSec
import io.unico.logger.domain.useCases.SetLogAppSecUseCase

class AppSecLoggerImpl(
	private val getAppSecInfoDefaultUseCase: AppSecRepository,
	private val setLogAppSecUseCase: SetLogAppSecUseCase
) :AppSecLogger{
	override fun logAppSec(appSec: AppSec): Boolean? {
		// The cast throws ClassCastException if the use case returns a non-null value that is not
		// a Boolean.
		return setLogAppSecUseCase.execute(appSec) as Boolean?
	}
	
	override fun getAppSecInfo(): AppSec {
		return getAppSecInfoDefaultUseCase.get()
	}
}
