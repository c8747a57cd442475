package com.privora.acessobio_android

import io.unico.logger.domain.entities.Geolocation

interface GeolocationProvider2 {
    suspend fun getLocation(): Geolocation?
}
