/*
 * Abstracts a suspending lookup that yields a Geolocation or null.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.Geolocation

interface GeolocationSource {
    suspend fun getGeolocation(): Geolocation?
}
