package com.rennotix.techniciantracker

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.hilt.work.HiltWorkerFactory
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.rennotix.techniciantracker.splash.SplashActivity
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J1 (the start: application, splash, MainActivity) and J2 (the forced-update prompt). */
@RunWith(RobolectricTestRunner::class)
class StartAndUpdateTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Splash → Login when logged out (Home when logged in: AuthHomeFlowTest.j1). */
    @Test
    fun j1_appMakesItsChannelsAndWorkerFactoryAndTheLauncherOpensLogin() {
        val channels = app.getSystemService(NotificationManager::class.java)!!
        assertEquals(NotificationManager.IMPORTANCE_LOW, channels.getNotificationChannel("location_share_service").importance)
        assertEquals(NotificationManager.IMPORTANCE_MIN, channels.getNotificationChannel("location_share_worker").importance)
        assertTrue((app as Configuration.Provider).workManagerConfiguration.workerFactory is HiltWorkerFactory)

        val main = shadowOf(Robolectric.buildActivity(SplashActivity::class.java).setup().get()).nextStartedActivity
        assertEquals(false, main.getBooleanExtra("is_logged_in", true))
        ActivityScenario.launch<MainActivity>(main)
        waitFor("লগইন করুন")
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("location_share_worker").get().size)
    }

    /** Update opens the store, then the app exits: that exit is stopped (the button's click action, run directly, throws it here). */
    @Test
    fun j2_anAvailableUpdateShowsThePromptWhoseUpdateOpensTheStore() {
        System.setProperty("tt.store.update", "10") // the store's stand-in (stubs/device) reports this version
        try {
            ActivityScenario.launch(MainActivity::class.java)
        } finally {
            System.clearProperty("tt.store.update")
        }
        waitFor("Attention !")
        System.setSecurityManager(NoExit)
        val exit = try {
            runCatching { compose.onAllNodes(hasText("Update")).onFirst().performSemanticsAction(SemanticsActions.OnClick) }
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(generateSequence(exit.exceptionOrNull()) { it.cause }.any { it is SecurityException })
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=com.rennotix.techniciantracker"), store.data)
    }

}

/** Stops the app's exit (after the store opens) and records that it asked; AppStart uses it too. */
internal object NoExit : SecurityManager() {
    var exited = false
    override fun checkPermission(perm: Permission) {}
    override fun checkExit(status: Int) {
        exited = true
        throw SecurityException("exit($status)")
    }
}
