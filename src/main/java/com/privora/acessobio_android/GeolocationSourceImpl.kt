/*
 * Adapts a GeolocationRepository to GeolocationSource by returning its getLocation result
 * unchanged, null included.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.Geolocation

class GeolocationSourceImpl(private val repository: GeolocationRepository) : GeolocationSource {
    override suspend fun getGeolocation(): Geolocation? {
        return repository.getLocation()
    }
}
