/*
 * Runs a foreground location-sharing session that is switched on and off by ACTION_START and
 * ACTION_STOP intents. On start, it collects location updates, saves each one whose coordinates
 * differ from the last saved one, and runs a one-second ticker that publishes elapsed time and
 * rewrites the notification text. The sharing flag, state flows and last location live in the
 * companion object, so they are process-wide and a repeated start or stop is ignored. On stop,
 * that state is reset and the service stops itself; onDestroy then cancels the scope that both
 * collections run in.
 */
package com.rennotix.techniciantracker.features.locationshare

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import com.rennotix.techniciantracker.R
import com.rennotix.techniciantracker.features.location.LocationClient
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.SaveLocationLocalUseCase
import com.rennotix.techniciantracker.features.locationshare.util.LocationShareUtil
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint(LifecycleService::class)
class LocationShareService : Hilt_LocationShareService() {

    @Inject
    lateinit var locationClient: LocationClient

    @Inject
    lateinit var saveLocationLocalUseCase: SaveLocationLocalUseCase

    /**
     * Emits 0, 1, 2, … with a one-second delay before each value, so value n arrives about n+1
     * seconds after collection begins; the flow is cold, so each collect starts again from 0.
     */
    private val timer = (0..Int.MAX_VALUE)
        .asSequence()
        .asFlow()
        .onEach {
            delay(1000)
        }

    /**
     * SupervisorJob keeps a failure in one launched collection from cancelling the other.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Returning null means the service cannot be bound and is driven only through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            when (it.action) {
                ACTION_START -> {
                    // The companion flag turns a second ACTION_START into a no-op, which avoids
                    // duplicate location and timer collectors.
                    if (!isLocationSharing) {
                        Toast.makeText(this, "লোকেশন শেয়ার চালু করা হয়েছে", Toast.LENGTH_SHORT).show()
                        locationShareState.update {true}
                        isLocationSharing = true
                        start()
                    }
                }

                ACTION_STOP -> {
                    if (isLocationSharing) {
                        Toast.makeText(this, "লোকেশন শেয়ার বন্ধ করা হয়েছে", Toast.LENGTH_SHORT)
                            .show()
                        locationShareState.update {false}
                        // Resets elapsed time so observers read 0 after sharing ends.
                        locationShareTimeInMillis.update {0}
                        isLocationSharing = false
                        stop()
                    }
                }

                else -> Unit
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun start() {
        val notification = NotificationCompat.Builder(
            this,
            "location_share_service"
        )
            .setContentTitle("Avengers")
            .setContentText("00:00:00")
            .setSmallIcon(R.drawable.baseline_share_location_24)
            .setOngoing(false)

        // On Android 12 and later, asks the system to show the foreground notification immediately
        // instead of possibly deferring it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notification.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        locationClient.getLocationUpdates(2000)
            .catch {
                // catch only handles errors thrown upstream of it, so an exception from the save
                // call in onEach is not caught here.
                it.printStackTrace()
            }
            .onEach { location ->
                // Skip a location identical to the last one saved
                if (location.latitude == lastSharedLocationLatLng?.latitude && location.longitude == lastSharedLocationLatLng?.longitude) return@onEach
                saveLocationLocalUseCase.invoke(location)
                // Kept in the companion object for the next comparison; stop clears it so the
                // first location of a new session is always saved.
                lastSharedLocationLatLng = LatLng(location.latitude, location.longitude)
            }
            .launchIn(serviceScope)

        serviceScope.launch {
            // Each tick n is published as n*1000 ms, so tick 65 gives 65000.
            timer.collect { time ->
                locationShareTimeInMillis.update { time * 1000L }

                notification
                    .setContentText(
                        LocationShareUtil.getFormattedStopWatchTime(
                            time * 1000L,
                            false
                        )
                    )

                // Uses the same ID as startForeground, so each tick replaces the foreground
                // notification instead of adding another one.
                notificationManager.notify(112200, notification.build())
            }
        }

        // The overload on Android 10 and later declares the location foreground-service type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                112200,
                notification.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(112200, notification.build())
        }
    }

    private fun stop() {
        lastSharedLocationLatLng = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        // stopSelf leads to onDestroy, which cancels serviceScope and with it the location and
        // timer collections.
        stopSelf()
    }

    override fun onDestroy() {
        serviceScope.cancel()
        super.onDestroy()
    }


    companion object {
        const val ACTION_START = "ACTION_START"
        const val ACTION_STOP = "ACTION_STOP"
        /**
         * Observable from outside the service without binding; it is updated together with
         * isLocationSharing.
         */
        val locationShareState = MutableStateFlow(false)
        val locationShareTimeInMillis = MutableStateFlow(0L)
        var isLocationSharing = false
        var lastSharedLocationLatLng: LatLng? = null
    }
}
