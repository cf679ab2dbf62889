/*
 * Exercises location sharing on the app's own Room database and WorkManager under Robolectric. The
 * first test starts sharing through StartLocationShareUseCase, builds LocationShareService from
 * the intent it started, feeds simulated GPS fixes through the shadow LocationManager, and checks
 * the stored rows, the notification timer and the stop path. The second test seeds two rows and
 * runs LocationShareWorker once while logged out and once after a real login against
 * StandInServer, checking that rows are deleted only after an upload succeeds. Both tests poll
 * with eventually, which idles the main looper between checks, because the work runs on other
 * threads and posted callbacks.
 */
package com.rennotix.techniciantracker.features.locationshare

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.gson.Gson
import com.haroldadmin.cnradapter.NetworkResponse
import com.rennotix.techniciantracker.core.data.remote.AuthorizationInterceptor
import com.rennotix.techniciantracker.core.di.LocalModule
import com.rennotix.techniciantracker.core.di.NetworkModule
import com.rennotix.techniciantracker.features.auth.data.AuthApi
import com.rennotix.techniciantracker.features.locationshare.domain.entity.GeoTagEntity
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StartLocationShareUseCase
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StopLocationShareUseCase
import com.rennotix.techniciantracker.features.locationshare.util.LocationShareUtil
import com.rennotix.techniciantracker.features.locationshare.worker.LocationShareWorker
import com.rennotix.techniciantracker.features.preference.UserPreferenceImpl
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J17 (sharing: foreground timer, each new fix stored in Room) and J18 (the sync worker), on the app's own graph. */
@RunWith(RobolectricTestRunner::class)
class LocationShareTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val locationManager = app.getSystemService(LocationManager::class.java)
    /**
     * Uses the module's provider rather than an in-memory database, so the service and the worker
     * write the same file the test reads; it is closed after each test.
     */
    private val db = LocalModule.providesAppDatabase(app) // the app's own database file
    /**
     * Re-runs the query on Dispatchers.IO at every access, so each use sees the current table.
     */
    private val rows get() = runBlocking(Dispatchers.IO) { db.geoTagDao().getAll() }

    @After
    fun tearDown() = db.close()

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s of real time), idling the main looper first
     * each round so posted work can run; returns the first non-null result, otherwise fails with
     * "timed out".
     */
    private fun <T : Any> eventually(check: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out")
    }

    /** A fix some seconds after the last one (the client asks for one every 2 s). */
    private fun fix(lat: Double, lng: Double) {
        // Advances the looper clock by 3 s, more than one 2 s interval, before each fix; time and
        // elapsedRealtimeNanos come from the current clocks so the fix reads as fresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    @Test
    fun j17_sharingShowsTheTimerAndStoresEachNewFixUntilStopped() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // With GPS off, the use case must start no service, which the null nextStartedService
        // shows.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        StartLocationShareUseCase(app)()
        assertNull(shadowOf(app).nextStartedService) // GPS off: nothing could be recorded
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        StartLocationShareUseCase(app)()
        // The service is built from the exact intent the use case started, so create and
        // startCommand run as they would on a device.
        val controller = Robolectric.buildService(LocationShareService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        val service = controller.get()
        // 112200 is the id the foreground notification is posted under; the timer text is read
        // from that same notification below.
        assertEquals(112200, shadowOf(service).lastForegroundNotificationId)
        assertTrue(LocationShareUtil.locationShareState.value)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Waits until the posted notification's text reads 00:00:01, which shows the timer updates
        // the notification itself.
        eventually { notifications.getNotification(112200)?.extras?.getString(Notification.EXTRA_TEXT)?.takeIf { it == "00:00:01" } }
        eventually { LocationShareService.locationShareTimeInMillis.value.takeIf { it >= 1000 } } // milliseconds, as its name says

        // Fixes are simulated only after the service has registered a GPS request, so they reach a
        // listener.
        eventually { shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).firstOrNull() }
        fix(23.81, 90.41)
        eventually { rows.takeIf { it.size == 1 } }
        // A repeat of the same coordinates adds no row; the final list holds two rows in arrival
        // order.
        fix(23.81, 90.41) // the same place again is not stored
        fix(23.82, 90.42)
        eventually { rows.takeIf { it.any { r -> r.latitude == 23.82 } } }
        assertEquals(listOf(23.81 to 90.41, 23.82 to 90.42), rows.map { it.latitude to it.longitude })

        // Stopping goes through the use case's own intent; delivering it as start id 2 makes the
        // service stop itself, and destroy then removes the notification and clears the sharing
        // state.
        StopLocationShareUseCase(app)()
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        assertNull(notifications.getNotification(112200))
        assertFalse(LocationShareUtil.isLocationSharing())
    }

    @Test
    fun j18_theWorkerUploadsStoredFixesOnceLoggedInAndDeletesThem() {
        val server = StandInServer.start()
        System.setProperty("tt.server.url", server.baseUrl)
        try {
            runBlocking(Dispatchers.IO) {
                // Two rows 60 000 ms apart, inserted straight through the DAO before any worker
                // runs.
                db.geoTagDao().insert(GeoTagEntity(1_700_000_000_000, 23.81, 90.41, 80, "WIFI"))
                db.geoTagDao().insert(GeoTagEntity(1_700_000_060_000, 23.82, 90.42, 79, "WIFI"))
            }
            app.applicationInfo.processName = app.packageName // as on a device: WorkManager runs due work only in the app's own process
            val workManager = WorkManager.getInstance(app)
            // Enqueues a fresh one-time request and waits until it either finishes or has run once
            // and returned to ENQUEUED, the state a retry leaves; the request is then cancelled so
            // a pending retry cannot run during the next phase.
            fun runWorker(): WorkInfo {
                val request = OneTimeWorkRequest.from(LocationShareWorker::class.java)
                workManager.enqueue(request)
                return eventually { workManager.getWorkInfoById(request.id).get().takeIf { it.state.isFinished || it.runAttemptCount > 0 && it.state == WorkInfo.State.ENQUEUED } }
                    .also { workManager.cancelWorkById(request.id) }
            }

            // Logged out, the server refuses the upload: the rows stay and the work is retried.
            assertEquals(WorkInfo.State.ENQUEUED, runWorker().state)
            // While the upload is refused, nothing is deleted and the server has received no
            // coordinates.
            assertEquals(2, rows.size)
            assertTrue(server.coordinates.isEmpty())

            val prefs = UserPreferenceImpl(app, Gson())
            // Logs in with the app's own OkHttp and Retrofit setup, so the token stored below is
            // one the server issued.
            val auth = NetworkModule.providesRetrofitClient(NetworkModule.providesOkHttpClient(null, app, AuthorizationInterceptor(prefs)))
                .create(AuthApi::class.java)
            val login = runBlocking { auth.login(hashMapOf("username" to "01711000001", "password" to "rahim123")) }
            // Storing the token in UserPreferenceImpl is what lets the worker's next request
            // authorise; the cast fails the test if login did not succeed.
            prefs.bearerToken = (login as NetworkResponse.Success).body.data

            assertEquals(WorkInfo.State.SUCCEEDED, runWorker().state)
            // The server receives both fixes in insertion order, with coordinates as strings, and
            // the table is empty after the successful upload.
            assertEquals(listOf("23.81" to "90.41", "23.82" to "90.42"),
                server.coordinates.map { it["latitude"].asString to it["longitude"].asString })
            assertTrue(rows.isEmpty())
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop()
        }
    }
}
