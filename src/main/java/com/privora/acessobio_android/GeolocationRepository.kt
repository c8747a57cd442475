package com.privora.acessobio_android

import io.unico.logger.domain.entities.Geolocation

/**
 * Suspending location lookup with a nullable result, so callers must handle null.
 */
interface GeolocationRepository {
    suspend fun getLocation(): Geolocation?
}
