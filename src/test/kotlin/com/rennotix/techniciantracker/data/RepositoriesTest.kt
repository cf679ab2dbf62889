/*
 * Runs the task and attendance repositories end to end against a backend fixture, and reads
 * results both from the repositories' flows and straight from the Room DAOs. Each repository call
 * returns a Flow of Resource, and result() skips Loading to take the first settled value. The task
 * tests check stored tasks, steps and lookup tables, and an Error path from a second repository
 * whose server always answers 500. The attendance tests run absent, check-in, check-out and the
 * month report, with dates taken from the current clock so expectations follow the day the test
 * runs.
 */
package com.rennotix.techniciantracker.data

import com.rennotix.techniciantracker.LoggedInBackend
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.rennotix.techniciantracker.core.di.NetworkModule
import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.di.TaskModule
import com.rennotix.techniciantracker.features.task.domain.dto.TaskDto
import com.rennotix.techniciantracker.features.task.domain.repository.TaskRepositoryImpl
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The task and attendance repositories over real Retrofit (as NetworkModule builds it), the stand-in server and Room in memory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoriesTest {
    /**
     * JUnit 4 builds a new instance of the class for each test method, so every test gets its own
     * fixture, which tearDown closes afterwards.
     */
    private val backend = LoggedInBackend(ApplicationProvider.getApplicationContext())
    private val db = backend.db
    private val tasks = backend.tasks
    private val attendance = backend.attendance

    @After
    fun tearDown() = backend.close()

    /**
     * first with this predicate suspends until a Success or Error arrives, and throws
     * NoSuchElementException if the flow completes having emitted only Loading.
     */
    private suspend fun <T> Flow<Resource<T>>.result() = first { it !is Resource.Loading }

    /**
     * Formats today shifted by offset days in Locale.US, so digits stay ASCII whatever the default
     * locale is; on the first day of a month, day(-1, "yyyy-MM") names the previous month.
     */
    private fun day(offset: Int, pattern: String) =
        SimpleDateFormat(pattern, Locale.US).format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)

    @Test
    fun taskListIsStoredWithStepsAndLookupTablesAndDetailsReadBack() = runBlocking {
        // The ids are compared after sorting, so the test does not depend on the order the
        // repository returns tasks in.
        val list = tasks.getTaskList().result()
        assertTrue(list is Resource.Success)
        assertEquals(listOf(101L, 102L, 103L, 104L, 105L), list.data!!.map { it.id }.sorted())
        // mapNotNull drops priorities without a name, and sorting makes the comparison independent
        // of row order.
        assertEquals(listOf("High", "Low", "Medium"), tasks.getTaskPriorityList().first().mapNotNull { it.name }.sorted())
        assertEquals(listOf(1L, 2L, 3L, 4L), tasks.getTaskStatusList().first().map { it.id }.sorted())
        // Categories are read from the DAO directly, not through the repository; first() takes the
        // flow's current table contents.
        assertEquals(2, db.categoryDao().queryAll().first().size)
        // The DAO's details query returns the task together with its steps, and task 101 is
        // expected to have six.
        assertEquals(6, db.taskDao().getTaskDetailsById(101).first()!!.steps.size)

        // Task 103 is read back with liveObserve = false; the block then checks the customer pair,
        // per-step completion and the status name.
        val details = tasks.getTaskDetailsById(103, liveObserve = false).result()
        assertTrue(details is Resource.Success)
        with(details.data!!) {
            assertEquals("Selim Reza" to "01911000103", customer to customer_contact)
            // Completion is compared in step order: the first two steps are done and the last
            // three are not.
            assertEquals(listOf(true, true, false, false, false), steps.map { it.isCompleted })
            assertEquals("In Progress", statusName)
        }
    }

    @Test
    fun aTaskWithoutStepsIsStoredAndLiveDetailsKeepAnErrorThatHasNoMessage() = runBlocking {
        // The insert runs on Dispatchers.IO, off the test thread; the JSON has an empty steps
        // array, so this covers a task with no steps.
        withContext(Dispatchers.IO) { tasks.insertTask(Gson().fromJson("""{"id": 106, "title": "Check wiring", "steps": []}""", TaskDto::class.java)) }
        assertEquals("Check wiring", db.taskDao().getTaskById(106).first()!!.title)

        // A server that fails with an empty body: the error has no message.
        val bare = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Length -1 in sendResponseHeaders means the 500 carries no body at all; closing the
        // exchange ends the response.
        bare.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        bare.start()
        // Port 0 at create picked any free port, so the real port is read back from bare.address
        // before the Retrofit clients below are built.
        System.setProperty("tt.server.url", "http://127.0.0.1:${bare.address.port}/")
        // A second repository with new Retrofit clients but the same DAOs: task 106, inserted
        // above, is in its database while every network call fails.
        val failing = TaskRepositoryImpl(TaskModule.provideTaskApi(NetworkModule.providesRetrofitClient(OkHttpClient())),
            TaskModule.provideTDSApi(NetworkModule.providesTDSRetrofitClient(OkHttpClient())), db.taskDao(), db.priorityDao(), db.categoryDao(), db.statusDao())
        val details = failing.getTaskDetailsById(106).result()
        // The server is stopped only after the result is in; stop(0) closes it without a grace
        // period.
        bare.stop(0)
        assertTrue(details is Resource.Error)
        // The Error still carries data: the assertion expects the task read from Room, with id
        // 106.
        assertEquals(106L, details.data!!.id)
    }

    @Test
    fun todaysAttendanceIsAbsentThenPresentAfterCheckInAndCheckOut() = runBlocking {
        // Today in yyyy-MM-dd, the form getAttendanceByDate is called with here.
        val today = day(0, "yyyy-MM-dd")
        val before = attendance.getAttendanceByDate(today).result()
        assertTrue(before is Resource.Success)
        // No record for today shows up as Success with null data, not as an Error.
        assertNull(before.data)

        // The check-in result's id must match the record read back for today, which has a check-in
        // time but no check-out time yet.
        val checkIn = attendance.checkIn(hashMapOf("latitude" to 23.78, "longitude" to 90.41, "in_time" to "09:15:00")).result()
        assertTrue(checkIn is Resource.Success)
        val record = attendance.getAttendanceByDate(today).result().data!!
        assertEquals(checkIn.data!!.id, record.id)
        assertNotNull(record.checkinDateTime)
        assertNull(record.checkoutDateTime)

        // The record id comes from the read-back record; the check-out result is awaited, but only
        // the later read is asserted.
        attendance.checkOut(hashMapOf("latitude" to 23.78, "longitude" to 90.41, "out_time" to "18:00:00"), record.id).result()
        assertNotNull(attendance.getAttendanceByDate(today).result().data!!.checkoutDateTime)
    }

    @Test
    fun monthReportHoldsThatMonthsRecords() = runBlocking {
        val month = day(-1, "yyyy-MM")
        // The count over the past one to three days encodes one record for each of those days; on
        // the second day of a month, only day(-1) is in yesterday's month, so expected is 1.
        val expected = (1..3).count { day(-it, "yyyy-MM") == month }
        // The report takes the month as MM-yyyy, while the record dates are yyyy-MM-dd, so the
        // same month is formatted with both patterns.
        val report = attendance.getAttendances(day(-1, "MM-yyyy")).result()
        assertTrue(report is Resource.Success)
        assertEquals(expected, report.data!!.size)
        assertTrue(report.data!!.all { it.date!!.startsWith(month) })
    }

    @Test
    fun terminalLookupReportsAnUnknownDeviceAndReadsAKnownOne() = runBlocking {
        // toList collects every emission until the flow completes, and last() is the final one, so
        // any loading values before it do not matter.
        val unknown = tasks.getTerminalResponseFromTDS("1001", "l9x").toList().last()
        assertTrue(unknown is Resource.Error)
        // The message is expected to hold the listener in upper case: l9x is sent and L9X appears.
        assertEquals("টিডিএস-এ ডিভাইস পাওয়া যায়নি (L9X)", unknown.message)
        // Listener l7a with code 1001 is expected to resolve, and the terminal code comes back
        // unchanged.
        assertEquals("1001", tasks.getTerminalResponseFromTDS("1001", "l7a").toList().last().data!!.terminalCode)
    }
}
