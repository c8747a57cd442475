/*
 * Builds a Geolocation from the last known network-provider location plus geocoded address
 * details. The coordinates are stored in fields first because getAddress reads them to query the
 * Geocoder. Each address field calls getAddress again. Any exception makes the whole result null.
 */
package com.privora.acessobio_android

import android.annotation.SuppressLint
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager

import io.unico.logger.domain.entities.Geolocation

class GeolocationProvider(
    private val locationManager: LocationManager,
    private val geocoder: Geocoder
) : GeolocationSource {

    /**
     * Set by getGeolocation before getAddress runs; stays 0.0 when no location is known, so the
     * geocoder is then queried at 0,0.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    @SuppressLint("MissingPermission")
    override suspend fun getGeolocation(): Geolocation? {
        return try {
            val location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)

            latitude = location?.latitude ?: 0.0
            longitude = location?.longitude ?: 0.0

            // Location values stay null when no location exists, while the last two fields are
            // always empty strings.
            Geolocation(
                location?.latitude,
                location?.longitude,
                location?.altitude,
                location?.accuracy?.toDouble(),
                getAddress()?.subAdminArea,
                getAddress()?.adminArea,
                getAddress()?.countryName,
                getAddress()?.postalCode,
                getAddress()?.getAddressLine(0),
                "",
                ""
            )
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Requests at most one match and returns the first, or null when the list is empty.
     */
    private fun getAddress(): Address? =
        geocoder.getFromLocation(latitude, longitude, 1).firstOrNull()
}
