/*
 * Drives the check-in, check-out and attendance-report view models against the fixture's
 * attendance repository, with device locations injected through Robolectric's LocationManager
 * shadow. Each test grants location permissions and enables GPS, starts work on a view model, then
 * polls its StateFlow with await, which feeds a location, runs the main looper and sleeps on each
 * round until the state matches or 15 seconds pass. Results are checked in the UI state, in the
 * service intent recorded by the shadow application, and in the record stored by the repository.
 * One test changes the default locale, and tearDown restores it so later tests see the original.
 */
package com.rennotix.techniciantracker.features.attendance

import com.rennotix.techniciantracker.LoggedInBackend
import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.LocationServices
import com.rennotix.techniciantracker.core.domain.use_case.GetAddressFromLatLngUseCase
import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.core.util.format
import com.rennotix.techniciantracker.features.attendance.domain.use_case.CheckInUseCase
import com.rennotix.techniciantracker.features.attendance.domain.use_case.CheckOutUseCase
import com.rennotix.techniciantracker.features.attendance.domain.use_case.GetAttendanceByDateUseCase
import com.rennotix.techniciantracker.features.attendance.domain.use_case.GetAttendancesUseCase
import com.rennotix.techniciantracker.features.attendance.ui.checkin.CheckInViewModel
import com.rennotix.techniciantracker.features.attendance.ui.checkout.CheckOutViewModel
import com.rennotix.techniciantracker.features.attendance.ui.report.AttendanceReportViewModel
import com.rennotix.techniciantracker.features.location.LocationClient
import com.rennotix.techniciantracker.features.locationshare.LocationShareService
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StartLocationShareUseCase
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StopLocationShareUseCase
import device.ShadowLocationServices
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J8-J10: the attendance view models over the real repository, Room in memory and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowLocationServices::class])
class AttendanceViewModelsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The fused-client shadow reads GPS from this same platform LocationManager, so locations
     * simulated on this manager's shadow reach the view models.
     */
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val backend = LoggedInBackend(app)
    private val repo = backend.attendance
    /**
     * The default locale is captured at construction and put back in tearDown, because
     * Locale.setDefault changes it for the whole process.
     */
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The settings client shadow reports success only while the GPS provider is on, and the
        // fused client listens to that provider.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() {
        backend.close()
        Locale.setDefault(locale)
    }

    /**
     * A getter, so each use builds a new LocationClient over a new fused client, each with its own
     * callback map under the shadow.
     */
    private val locationClient get() = LocationClient(app, LocationServices.getFusedLocationProviderClient(app))
    /**
     * The tests never assert the resolved address.
     */
    private val address get() = GetAddressFromLatLngUseCase(Geocoder(app))

    /** Runs the main looper (and feeds a device fix) until [until] holds. */
    private fun <T> StateFlow<T>.await(until: (T) -> Boolean): T {
        // The deadline is 15 seconds; check then throws IllegalStateException naming the last
        // value, so a stuck state fails the test instead of hanging.
        val end = System.currentTimeMillis() + 15_000
        while (!until(value)) {
            check(System.currentTimeMillis() < end) { "timed out at $value" }
            // A location is fed on every round, not once, so it reaches any listener that
            // registers after polling has begun.
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 23.7808; longitude = 90.4070; time = System.currentTimeMillis()
            })
            // idle() runs everything queued on the main looper, including location deliveries
            // posted there; the sleep lets work on other threads move on before value is read
            // again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value
    }

    /**
     * Takes the next recorded startService intent off the shadow's queue, or null when there is
     * none; its action tells a start request from a stop request.
     */
    private fun startedServiceAction() = shadowOf(app).nextStartedService?.action

    @Test
    fun checkInPostsTheFixAndShowsTheTime() {
        Locale.setDefault(Locale("bn", "BD")) // a phone in Bangla: times and dates still go out in ASCII digits
        val model = CheckInViewModel(locationClient, GetAttendanceByDateUseCase(repo), CheckInUseCase(repo), address,
            StartLocationShareUseCase(app), StopLocationShareUseCase(app))
        model.getTodayAttendance()
        // The wait ends once loading is done and a location is known, so before.time is the time
        // the screen showed before the button was pressed.
        val before = model.checkInUiState.await { !it.isLoading && it.latLng != null }
        // The fixture has no record for today yet, so the view model is expected to flag it as not
        // found.
        assertTrue(before.notFoundTodayAttendance)

        model.onCheckIn()
        val after = model.checkInUiState.await { !it.notFoundTodayAttendance && !it.isLoading }
        // The stored check-in time must equal the time shown before the button, so the view model
        // is expected to send that displayed time, not a new clock reading.
        assertEquals(before.time, after.checkInDateTime!!.format("HH:mm:ss"))
        // A check-in through the view model is expected to start the location share service.
        assertEquals(LocationShareService.ACTION_START, startedServiceAction())
        // format is the app's own extension; this lookup only matches if, under the Bangla default
        // locale, it gives the same digits as the stored date.
        val stored = runBlocking { repo.getAttendanceByDate(Calendar.getInstance().time.format("yyyy-MM-dd")).first { it is Resource.Success } }
        // 23.7808 is the latitude fed by await, compared as a string, so the stored value must
        // keep all four decimals.
        assertEquals("23.7808" to before.time, stored.data!!.checkInLatLng!!.latitude.toString() to stored.data!!.inTime)
    }

    @Test
    fun checkOutAsksForACheckInFirstThenSendsTheTime() {
        val model = CheckOutViewModel(locationClient, GetAttendanceByDateUseCase(repo), CheckOutUseCase(repo), address,
            StopLocationShareUseCase(app))
        model.getTodayAttendance()
        // With no check-in today, the model is expected to enter an error state carrying exactly
        // this message.
        assertEquals("অনুগ্রহ করে প্রথমে চেকইন করুন তারপর চেষ্টা করুন", model.checkOutUiState.await { it.hasError }.errorMessage)

        // Check-in goes through the repository, not a view model, so no service start is recorded
        // ahead of the check-out's stop.
        runBlocking { repo.checkIn(hashMapOf("latitude" to 23.78, "longitude" to 90.41, "in_time" to "09:15:00")).first { it !is Resource.Loading } }
        // getTodayAttendance is called again so the model reloads and picks up the new record's
        // id.
        model.getTodayAttendance()
        val ready = model.checkOutUiState.await { !it.isLoading && it.checkInId != null }
        assertEquals(null, ready.lastCheckoutDateTime)

        model.onCheckOut()
        val after = model.checkOutUiState.await { it.lastCheckoutDateTime != null }
        // As with check-in, the sent out time must equal the time shown when the model became
        // ready.
        assertEquals(ready.time, after.lastCheckoutDateTime!!.format("HH:mm:ss"))
        assertEquals(null, after.checkOutError)
        // A check-out is expected to stop the location share service.
        assertEquals(LocationShareService.ACTION_STOP, startedServiceAction())
    }

    @Test
    fun reportListsTheChosenMonthsRecords() {
        // Today's check-in joins the seeded records of the last three days.
        runBlocking { repo.checkIn(hashMapOf("latitude" to 23.78, "longitude" to 90.41, "in_time" to "09:15:00")).first { it !is Resource.Loading } }
        // Lists today back to three days ago; on the second day of a month, two of these fall in
        // the current month and two in the previous one.
        val days = (0..3).map { Calendar.getInstance().apply { add(Calendar.DATE, -it) }.time.format("yyyy-MM-dd") }
        val model = AttendanceReportViewModel(GetAttendancesUseCase(repo))
        // The list is indexed below by Calendar.MONTH, which is 0 for January, so its 12 entries
        // are taken to be in calendar order.
        assertEquals(12, model.getMonths().size)

        fun showsMonth(month: Calendar) {
            val expected = days.filter { it.startsWith(month.time.format("yyyy-MM")) }.sorted()
            // The wait ends only when the sorted dates shown equal the expected ones, so a wrong
            // month times out inside await instead of failing an assertEquals.
            val state = model.attendanceReportUiState.await { !it.isLoading && it.list.mapNotNull { a -> a.date }.sorted() == expected }
            // A month with none of these days is expected to show an error state rather than an
            // empty list.
            assertEquals(expected.isEmpty(), state.hasError)
        }
        // No month has been selected yet, so the model is expected to start on the current month.
        showsMonth(Calendar.getInstance())

        // Calendar rolls the year back as well, so in January this is December of the year before,
        // which is why the year is selected first.
        val previous = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        model.onYearSelect(previous.get(Calendar.YEAR).toString())
        // The month is passed as the string getMonths holds at that index, not as a number.
        model.onMonthSelect(model.getMonths()[previous.get(Calendar.MONTH)])
        showsMonth(previous)
    }
}
