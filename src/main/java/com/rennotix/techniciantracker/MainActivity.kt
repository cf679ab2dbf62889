/*
 * Starts the app: on creation it schedules the periodic location-share background job unless one
 * is already scheduled, then sets up a Compose UI that hosts the navigation graph. The login flag
 * from the launching intent picks the first screen. The view model's update status is collected as
 * state, and once it reports an available update, a local flag turns on a blocking dialog whose
 * confirm button opens the store listing and ends the process.
 */
package com.rennotix.techniciantracker

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.rennotix.techniciantracker.core.component.TTDialogPrompt
import com.rennotix.techniciantracker.features.NavGraphs
import com.rennotix.techniciantracker.features.destinations.LoginScreenDestination
import com.rennotix.techniciantracker.features.locationshare.util.LocationShareUtil
import com.rennotix.techniciantracker.features.locationshare.worker.LocationShareWorker
import com.rennotix.techniciantracker.ui.theme.TechnicianTrackerTheme
import com.google.android.play.core.install.model.UpdateAvailability
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    val viewModel by viewModels<MainViewModel>()

    @OptIn(ExperimentalMaterial3Api::class, ExperimentalAnimationApi::class)
    @SuppressLint("CoroutineCreationDuringComposition")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The name checked here must match the unique work name used in startLocationShareWorker,
        // or the check never sees the job. Enqueuing under KEEP would also leave an existing job
        // alone.
        if (!LocationShareUtil.isWorkScheduled(applicationContext, "location_share_worker")) {
            startLocationShareWorker()
        }

        // Missing extras or a missing key yield false, which sends TTApp to the login screen.
        val isLoggedIn = intent.extras?.getBoolean("is_logged_in", false) ?: false
        setContent {
            // Held with remember, so it resets to false when the activity is recreated; the effect
            // below turns it on again if the status still reports an update.
            var updateAlertDialog by remember {
                mutableStateOf(false)
            }

            // Starts at the view model's -1 and is collected only while the lifecycle is at least
            // STARTED.
            val appUpdateInfo by viewModel.appUpdateInfo.collectAsStateWithLifecycle()

            TechnicianTrackerTheme(false, false) {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background
                ) {

                    if (updateAlertDialog) {
                        // Drawn before TTApp inside the same Surface. onDismiss is empty and both
                        // dismiss flags are off, so nothing in this file hides the dialog once it
                        // is shown.
                        TTDialogPrompt(
                            onConfirm = {
                                openPlayStore()
                            },
                            onDismiss = { },
                            title = "Attention !",
                            message = "Please update your app to use it with new feature",
                            confirmText = "Update",
                            properties = DialogProperties(
                                dismissOnBackPress = false,
                                dismissOnClickOutside = false
                            )
                        )
                    }

                    // 2 signals that an app update is available
                    LaunchedEffect(appUpdateInfo){
                        // Re-runs on every new status value; the flag is only ever set to true, so
                        // a later different value leaves the dialog up.
                        if(appUpdateInfo == UpdateAvailability.UPDATE_AVAILABLE) updateAlertDialog = true
                    }

                    TTApp(isLoggedIn = isLoggedIn)
                }
            }
        }
    }

    private fun openPlayStore() {
        try {
            // Tries the store app's market: scheme first; if no activity handles it, the catch
            // opens the same listing as a web URL.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (exp: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
        // Closes the activity and stops the process right after handing off to the store, so the
        // app does not keep running.
        finish()
        exitProcess(0)
    }

    private fun startLocationShareWorker() {
        // Runs every 15 minutes, the shortest interval WorkManager allows for periodic work, and
        // only while a network connection is available.
        val workerRequest = PeriodicWorkRequestBuilder<LocationShareWorker>(
            repeatInterval = 15L, repeatIntervalTimeUnit = TimeUnit.MINUTES
        ).setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        ).addTag("location_share_worker").build()

        // KEEP means an existing job under this name stays as it is and this request is dropped.
        WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
            "location_share_worker", ExistingPeriodicWorkPolicy.KEEP, workerRequest
        )
    }
}

@ExperimentalAnimationApi
@Composable
fun TTApp(isLoggedIn: Boolean) {
    val navEngine = rememberAnimatedNavHostEngine()
    val navController = navEngine.rememberNavController()

    // Logged-out users start at LoginScreenDestination; logged-in users start at the root graph's
    // own start route.
    DestinationsNavHost(
        navGraph = NavGraphs.root,
        engine = navEngine,
        navController = navController,
        startRoute = if (!isLoggedIn) LoginScreenDestination else NavGraphs.root.startRoute
    )
}
