/*
 * Implements GeolocationRepository by forwarding getLocation straight to a GeolocationSource,
 * adding no logic.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.Geolocation

class GeolocationDelegate(geolocationInfra: GeolocationSource) : GeolocationRepository {
    private val geolocationInfra = geolocationInfra

    override suspend fun getLocation(): Geolocation? = geolocationInfra.getGeolocation()
}
