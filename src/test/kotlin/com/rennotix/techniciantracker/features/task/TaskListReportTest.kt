/*
 * Runs the whole app from SplashActivity against StandInServer, logging in through the real login
 * screen before every test. setUp points the app at the server through the tt.server.url system
 * property, launches the activity the splash starts, enters credentials and waits for the home
 * screen; tearDown stops the server. The tests then work the task list's search and priority
 * chips, the task report's status chips, and a task card's map and call buttons, checking the
 * intents started on the scenario's current activity.
 */
package com.rennotix.techniciantracker.features.task

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.rennotix.techniciantracker.MainActivity
import com.rennotix.techniciantracker.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J11-J13 from the launcher, after login, with the real app against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TaskListReportTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StandInServer
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("tt.server.url", server.baseUrl)
        // The splash activity is used only for the intent it starts next; ActivityScenario
        // launches that intent, so the test follows the app's real entry path.
        scenario = ActivityScenario.launch(shadowOf(Robolectric.buildActivity(SplashActivity::class.java).setup().get()).nextStartedActivity)
        waitFor("ফোন নম্বর")
        // onFirst picks the editable field that carries this label text.
        compose.onAllNodes(hasText("ফোন নম্বর") and hasSetTextAction()).onFirst().performTextInput("01711000001")
        compose.onAllNodes(hasText("পাসওয়ার্ড") and hasSetTextAction()).onFirst().performTextInput("rahim123")
        tap("লগইন করুন")
        waitFor("Rahim Uddin")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Unlike the substring match elsewhere, text must match whole here, and the wait gives up
     * after 20 s.
     */
    private fun waitFor(text: String, present: Boolean = true) = compose.waitUntil(20_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() == present
    }

    private fun tap(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()
    /**
     * Chips are matched as selectable nodes, which keeps them apart from list text with the same
     * words.
     */
    private fun chip(text: String) = compose.onAllNodes(hasText(text) and isSelectable()).onFirst().performClick()

    private fun openTaskList() {
        tap("কাজের তালিকা")
        waitFor("Alltask")
        waitFor("Install tracker on truck")
        waitFor("Tracker not reporting")
    }

    /**
     * Each access asks the scenario for its activity, so it returns the one current at that
     * moment; the !! fails if onActivity ran no callback.
     */
    private val activity: Activity get() { var a: Activity? = null; scenario.onActivity { a = it }; return a!! }

    @Test
    fun j11_taskListSearchesFiltersByPriorityAndOpensDetails() {
        openTaskList()
        // This installation task is not expected in the default list.
        waitFor("Install tracker on pickup", present = false)
        val search = compose.onAllNodes(hasText("Search...") and hasSetTextAction()).onFirst()
        search.performTextInput("not reporting")
        // Each text change is followed by the IME action, which the test treats as submitting the
        // search.
        search.performImeAction()
        waitFor("Install tracker on truck", present = false)
        search.performTextReplacement("zzz")
        search.performImeAction()
        waitFor("কোন টাস্ক পাওয়া যায়নি")
        // Clearing the query brings the full list back.
        search.performTextReplacement("")
        search.performImeAction()
        waitFor("Install tracker on truck")
        chip("High")
        waitFor("Tracker not reporting", present = false)
        chip("All")
        waitFor("Tracker not reporting")
        tap("Tracker not reporting")
        waitFor("Task Details")
    }

    @Test
    fun j12_taskReportStatusChipsFilterTheTasks() {
        tap("টাস্ক রিপোর্ট")
        waitFor("Task Report")
        waitFor("Tracker not reporting")
        chip("Complete")
        waitFor("Yearly device check")
        waitFor("Tracker not reporting", present = false)
        chip("Canceled")
        waitFor("Install tracker on bus")
    }

    @Test
    fun j13_cardCallAsksForCallPhoneThenDialsAndMapOpensNavigation() {
        openTaskList()
        // Call and map buttons of the first card; TTBox composes its content twice, the visible copy is the last.
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnyAncestor(hasText("Install tracker on truck")))
        // The last button under the first card opens the map: a view intent at the task's
        // coordinates, aimed at the maps package.
        buttons.onLast().performClick()
        val map = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        assertEquals("http://maps.google.com/maps?q=loc:23.7808,90.407 (Customer Location)", map.data.toString())
        assertEquals("com.google.android.apps.maps", map.component?.packageName)

        // The call button is second from the end among the card's buttons, counted after fetching
        // because the total includes the doubled composition.
        buttons.fetchSemanticsNodes().size.let { buttons[it - 2].performClick() }
        compose.waitForIdle()
        val request = shadowOf(activity).lastRequestedPermission
        // The first tap only asks for CALL_PHONE; the call intent starts once the grant is
        // delivered.
        assertEquals(listOf(Manifest.permission.CALL_PHONE), request.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        compose.waitForIdle()
        val call = shadowOf(activity).nextStartedActivity
        // ACTION_CALL with a tel: uri dials directly instead of opening the dialer.
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:01911000101", call.data.toString())
    }
}
