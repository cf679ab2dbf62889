package com.rennotix.techniciantracker.core.util

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.haroldadmin.cnradapter.NetworkResponse
import com.rennotix.techniciantracker.core.data.local.AppDatabase
import com.rennotix.techniciantracker.core.data.remote.AuthorizationInterceptor
import com.rennotix.techniciantracker.core.di.NetworkModule
import com.rennotix.techniciantracker.features.attendance.data.AttendanceApi
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepositoryImpl
import com.rennotix.techniciantracker.features.auth.data.AuthApi
import com.rennotix.techniciantracker.features.preference.UserPreferenceImpl
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StandInServer

/** networkBoundResource's Resource states, through AttendanceRepositoryImpl.getAttendances and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkBoundResourceTest {
    private val server = StandInServer.start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val preference = UserPreferenceImpl(app, Gson())
    // Yesterday's month: the seed has a record of user 1 yesterday.
    private val monthYear = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time.format("MM-yyyy")

    @Before
    fun setUp() {
        System.setProperty("tt.server.url", server.baseUrl)
    }

    @After
    fun tearDown() {
        runCatching { server.stop() }
        db.close()
        System.clearProperty("tt.server.url")
    }

    private fun retrofit() = NetworkModule.providesRetrofitClient(
        OkHttpClient.Builder().addInterceptor(AuthorizationInterceptor(preference)).build()
    )

    /** The first state after loading: what networkBoundResource settles on. */
    private fun settled(): Resource<List<Attendance>> = runBlocking {
        AttendanceRepositoryImpl(retrofit().create(AttendanceApi::class.java), db.attendanceDao())
            .getAttendances(monthYear).first { it !is Resource.Loading }
    }

    @Test
    fun successSavesTheMonthAndReadsItBack() {
        val login = runBlocking {
            retrofit().create(AuthApi::class.java).login(hashMapOf("username" to "01711000001", "password" to "rahim123"))
        }
        preference.bearerToken = (login as NetworkResponse.Success).body.data
        val result = settled()
        assertTrue(result is Resource.Success)
        assertTrue(result.data!!.isNotEmpty())
        assertTrue(result.data!!.all { it.userId == 1 })
    }

    @Test
    fun serverErrorGivesItsMessage() {
        // No token: the server refuses with 401 and its message.
        val result = settled()
        assertTrue(result is Resource.Error)
        assertEquals("Unauthenticated.", result.message)
        assertEquals(emptyList<Attendance>(), result.data)
    }

    @Test
    fun networkErrorGivesAnError() {
        server.stop()
        val result = settled()
        assertTrue(result is Resource.Error)
        assertTrue(!result.message.isNullOrEmpty())
    }
}
