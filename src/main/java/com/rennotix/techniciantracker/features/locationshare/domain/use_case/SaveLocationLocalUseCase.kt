/*
 * Turns one location fix into a stored geo tag stamped with the current wall-clock time, the
 * battery percentage and the kind of network in use. Battery and network are read when invoke
 * runs, not when the fix was taken, and the entity is handed to the repository's local save.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.use_case

import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import com.rennotix.techniciantracker.features.locationshare.domain.entity.GeoTagEntity
import com.rennotix.techniciantracker.features.locationshare.domain.repository.LocationShareRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SaveLocationLocalUseCase @Inject constructor(
    private val locationShareRepository: LocationShareRepository,
    @ApplicationContext private val context: Context
) {
    suspend operator fun invoke(location: Location) {
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percent, from 0 to 100.
        locationShareRepository.saveNewGeoTagLocal(
            GeoTagEntity(
                timestamp = System.currentTimeMillis(),
                latitude = location.latitude,
                longitude = location.longitude,
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY),
                networkType = networkType()
            )
        )
    }

    private fun networkType(): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network, or its capabilities can't be read, the network is
        // recorded as NONE.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return "NONE"
        // The checks run in order, so a network that reports both Wi-Fi and cellular transports is
        // recorded as WIFI.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
    }
}
