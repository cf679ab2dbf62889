package com.rennotix.techniciantracker.features.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import java.io.IOException

fun Context.hasLocationPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

/** Notifications need no runtime permission below API 33. */
fun Context.hasNotificationPermission(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

fun Context.isGpsEnabled(): Boolean =
    (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

/**
 * Asks Play services whether the location settings suit high-accuracy updates; when they don't
 * and the user can fix it, shows the system "turn on location" dialog through [launcher].
 */
fun Activity.requestToEnableGps(launcher: ActivityResultLauncher<IntentSenderRequest>) {
    val request = LocationSettingsRequest.Builder()
        .addLocationRequest(LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L).build())
        .build()
    LocationServices.getSettingsClient(this).checkLocationSettings(request)
        .addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                launcher.launch(IntentSenderRequest.Builder(e.resolution).build())
            }
        }
}

/**
 * Looks the address up synchronously, so [onResult] has run before this returns; null when the
 * geocoder fails.
 */
@Suppress("DEPRECATION")
fun getAddress(geocoder: Geocoder, latitude: Double, longitude: Double, onResult: (List<Address>?) -> Unit) {
    val addresses = try {
        geocoder.getFromLocation(latitude, longitude, 1)
    } catch (e: IOException) {
        null
    }
    onResult(addresses)
}
