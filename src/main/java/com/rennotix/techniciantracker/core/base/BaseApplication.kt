/*
 * Sets up the Android application object that Hilt injects, registering two notification channels
 * at startup and giving WorkManager a configuration built around the injected Hilt worker factory,
 * so workers can receive injected dependencies. The channels are created in onCreate, before any
 * component can post to them.
 */
package com.rennotix.techniciantracker.core.base

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import logcat.AndroidLogcatLogger
import logcat.LogPriority

@HiltAndroidApp(Application::class)
class BaseApplication : Hilt_BaseApplication(), Configuration.Provider {
    /**
     * Injected by Hilt during super.onCreate(); being lateinit, reading it before injection (for
     * example if WorkManager asked for its configuration earlier) throws.
     */
    @Inject lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        // Must run first, since this call performs Hilt injection and fills workerFactory.
        super.onCreate()

        createLocationShareServiceNotificationChannel()
        createLocationShareWorkerNotificationChannel()
        // Installs the logger only when the app is debuggable; VERBOSE lets every priority
        // through.
        AndroidLogcatLogger.installOnDebuggableApp(this, minPriority = LogPriority.VERBOSE)
    }

    private fun createLocationShareServiceNotificationChannel() {
        // Channels exist only from API 26; on older versions nothing is needed and nothing
        // happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW shows notifications without sound.
            val channel = NotificationChannel(
                "location_share_service",
                "Location share service",
                NotificationManager.IMPORTANCE_LOW,
            )
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose id already exists creates no duplicate, so running this on
            // every launch does not pile up channels.
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun createLocationShareWorkerNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_MIN keeps these notifications silent and out of the status bar.
            val channel = NotificationChannel(
                "location_share_worker",
                "Location share worker",
                NotificationManager.IMPORTANCE_MIN,
            )
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun getWorkManagerConfiguration(): Configuration {
        // DEBUG sets the level of WorkManager's own internal logging.
        return Configuration.Builder().setMinimumLoggingLevel(Log.DEBUG)
            .setWorkerFactory(workerFactory).build()
    }
}
