/*
 * Declares a suspending lookup of a Geolocation that may be null.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.Geolocation

interface GeolocationProvider3 {
    suspend fun getLocation(): Geolocation?
}
