package com.rennotix.techniciantracker

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.rennotix.techniciantracker.features.locationshare.LocationShareService
import java.net.HttpURLConnection
import java.net.URL
import com.rennotix.techniciantracker.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** J1 and J3-J6 from the launcher, with the real application, Hilt graph and Room, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AuthHomeFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StandInServer
    private val prefs get() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("user_preferences", 0)

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("tt.server.url", server.baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        LocationShareService.isLocationSharing = false
    }

    /** The launcher: SplashActivity, then the MainActivity it starts. */
    private fun launch(): Intent {
        val next = shadowOf(Robolectric.buildActivity(SplashActivity::class.java).setup().get()).nextStartedActivity
        ActivityScenario.launch<MainActivity>(next)
        return next
    }

    private fun waitFor(text: String, present: Boolean = true) = compose.waitUntil(20_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() == present
    }

    // Idling runs what the view model posted to the main looper, such as the toast.
    private fun waitForToast(text: String) = compose.waitUntil(20_000) {
        compose.waitForIdle()
        ShadowToast.getTextOfLatestToast() == text
    }

    // Login fields sit in TTBox, which composes its content twice; both copies share one field state.
    private fun field(label: String): SemanticsNodeInteraction = compose.onAllNodes(hasText(label) and hasSetTextAction()).onFirst()
    private fun tap(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()
    private fun tapMenu(item: String) {
        compose.onAllNodes(hasContentDescription("More options")).onFirst().performClick()
        tap(item)
    }

    private fun logIn(password: String = "rahim123") {
        waitFor("ফোন নম্বর")
        field("ফোন নম্বর").performTextInput("01711000001")
        if (password.isNotEmpty()) field("পাসওয়ার্ড").performTextInput(password)
        tap("লগইন করুন")
    }

    /** Logged out → Login is StartAndUpdateTest.j1. */
    @Test
    fun j1_launcherOpensHomeWhenLoggedIn() {
        prefs.edit().putString("bearer_token", "any").commit()
        assertEquals(true, launch().getBooleanExtra("is_logged_in", false))
        waitFor("কাজের তালিকা")
    }

    @Test
    fun j3_loginChecksFieldsShowsServerMessageAndReachesHomeWithTheUser() {
        launch()
        logIn(password = "")
        waitFor("This field is required")
        compose.waitForIdle()
        assertNull(ShadowToast.getLatestToast())
        field("পাসওয়ার্ড").performTextInput("wrong")
        tap("লগইন করুন")
        waitForToast("Invalid phone number or password")
        field("পাসওয়ার্ড").performTextReplacement("rahim123")
        tap("লগইন করুন")
        waitFor("Rahim Uddin")
    }

    @Test
    fun j4_logoutIsRefusedWhileSharingThenReturnsToLoginAndClearsTheToken() {
        launch()
        logIn()
        waitFor("Rahim Uddin")
        LocationShareService.isLocationSharing = true
        tapMenu("লগআউট")
        tap("হ্যাঁ")
        waitForToast("চেকআউট করার পরে লগআউট করার চেষ্টা করুন")
        LocationShareService.isLocationSharing = false
        tapMenu("লগআউট")
        tap("হ্যাঁ")
        waitFor("ফোন নম্বর")
        assertNull(prefs.getString("bearer_token", null))
    }

    /** A form POST to the stand-in server's REST API, as another device of the same user would send it. */
    private fun post(path: String, form: String, token: String? = null): JsonObject {
        val c = URL(server.baseUrl + "api/" + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        c.outputStream.use { it.write(form.toByteArray()) }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    @Test
    fun j5_homeListsAssignedTasksShowsTodaysCheckInFiltersByPriorityAndOpensCheckIn() {
        val token = post("technician-login", "username=01711000001&password=rahim123")["data"].asJsonObject["token"].asString
        post("technician/attendances", "latitude=23.78&longitude=90.41&in_time=09:15:00", token)
        launch()
        logIn()
        waitFor("Install tracker on truck")
        waitFor("09:15 AM")
        compose.onAllNodes(hasText("Medium") and isSelectable()).onFirst().performClick()
        waitFor("Tracker not reporting")
        waitFor("Install tracker on truck", present = false)
        tap("চেক ইন")
        waitFor("হাজিরা")
    }

    @Test
    fun j5_homeShowsTheErrorWithRetryWhenTheServerIsDown() {
        prefs.edit().putString("bearer_token", "any").commit()
        server.stop()
        launch()
        waitFor("আবার চেষ্টা করুন")
    }

    @Test
    fun j6_profileShowsTheStoredUser() {
        launch()
        logIn()
        waitFor("Rahim Uddin")
        tapMenu("প্রোফাইল")
        waitFor("TECH-001")
        waitFor("01711000001")
        waitFor("House 12, Road 5, Dhanmondi, Dhaka")
    }
}
