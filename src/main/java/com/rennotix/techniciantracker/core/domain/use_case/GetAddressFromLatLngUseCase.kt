/*
 * Turns a LatLng into one display line: N/A for null, otherwise a geocoded address line or
 * coordinate text.
 */
package com.rennotix.techniciantracker.core.domain.use_case

import android.location.Geocoder
import com.rennotix.techniciantracker.features.location.getAddress
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject

class GetAddressFromLatLngUseCase @Inject constructor(
    private val geocoder: Geocoder
) {
    operator fun invoke(latLng: LatLng?): String {
        return latLng?.let {
            var address = "Latitude(${it.latitude}) & Longitude(${it.longitude})"
            getAddress(geocoder, it.latitude, it.longitude) { list ->
                list?.takeIf { it.isNotEmpty() }?.let { addresses ->
                    address = addresses.maxBy { address -> address.maxAddressLineIndex }.run {
                        getAddressLine(this.maxAddressLineIndex)
                    }
                }
            }
            // Returns the coordinate text unless the callback ran before getAddress returned.
            address
        } ?: "N/A"
    }
}
