// Stand-in for the device's Google Play services location (not the real service): under Robolectric, LocationServices hands out a fused client fed by the platform LocationManager and a settings client that reports GPS on when it is.
package device

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Registered in src/test/resources/robolectric.properties. */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        /** Fixes from the GPS provider of the platform LocationManager, delivered on the given looper. */
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val listeners = HashMap<LocationCallback, LocationListener>()
            return serve(FusedLocationProviderClient::class.java) { method, args ->
                when (val name = method.name) {
                    "requestLocationUpdates" -> {
                        val callback = args[1] as LocationCallback
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        listeners[callback] = listener
                        locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, (args[0] as LocationRequest).intervalMillis, 0f, listener, args[2] as Looper
                        )
                        Tasks.forResult(null)
                    }
                    "removeLocationUpdates" -> {
                        listeners.remove(args[0])?.let { locationManager.removeUpdates(it) }
                        Tasks.forResult(null)
                    }
                    else -> throw UnsupportedOperationException(name)
                }
            }
        }

        /** Success while the GPS provider is on; otherwise a resolution that opens the location settings. */
        @JvmStatic
        @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient = serve(SettingsClient::class.java) { method, _ ->
            if (method.name != "checkLocationSettings") throw UnsupportedOperationException(method.name)
            if ((activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
            } else {
                val settings = PendingIntent.getActivity(
                    activity, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE
                )
                Tasks.forException<LocationSettingsResponse>(
                    ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, settings))
                )
            }
        }
    }
}

/** A [type] whose calls [answer] takes (Object's own methods answer as a plain object's would). */
internal fun <T> serve(type: Class<T>, answer: (Method, Array<out Any?>) -> Any?): T =
    type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when (method.name) {
            "toString" -> "stand-in " + type.simpleName
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            else -> answer(method, args ?: emptyArray())
        }
    })
