/*
 * Gets a geolocation from getGeolocationUseCase, passes it to setGetGeolocationUseCase.execute,
 * and returns that Boolean.
 */
package com.privora.acessobio_android

class SendGeolocationLog internal constructor(private val logManager: LogManager) {

    suspend operator fun invoke(): Boolean {
        return logManager.setGetGeolocationUseCase.execute(logManager.getGeolocationUseCase.getGeolocation())
    }
}
