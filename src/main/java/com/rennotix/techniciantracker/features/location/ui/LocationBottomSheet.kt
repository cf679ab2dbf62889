package com.rennotix.techniciantracker.features.location.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.rennotix.techniciantracker.core.util.findActivity
import com.rennotix.techniciantracker.features.location.hasLocationPermission
import com.rennotix.techniciantracker.features.location.hasNotificationPermission
import com.rennotix.techniciantracker.features.location.isGpsEnabled
import com.rennotix.techniciantracker.features.location.requestToEnableGps
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import android.provider.Settings

@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun LocationBottomSheet(
    initialValue: Boolean = false,
    onDismiss: () -> Unit,
    onSuccess: () -> Unit,
) {

    val context = LocalContext.current
    // The cast throws if the composition's context is not an Activity. requestToEnableGps needs
    // the Activity.
    val activity = LocalContext.current as Activity
    // Remember the state of the bottom sheet
    val sheetState = rememberModalBottomSheetState()
    // Remember the state of whether the sheet should be shown
    val showSheet = remember { mutableStateOf(initialValue) }
    // Remember the state of location permission
    val hasLocationPermission = remember {
        // Read once on first composition. Later changes come from the lifecycle observer or the
        // request callbacks.
        mutableStateOf(context.hasLocationPermission())
    }

    // Remember the state of GPS enabled
    val isGPSEnable = remember {
        mutableStateOf(context.isGpsEnabled())
    }

    // Remember the state of Notification permission
    val hasNotificationPermission = remember {
        mutableStateOf(context.hasNotificationPermission())
    }

    // Observing lifecycle events
    OnLifecycleEvent { _, event ->
        when (event) {
            // Only location and notification permissions are re-read on resume. GPS state changes
            // only through the enableGPSLauncher result.
            Lifecycle.Event.ON_RESUME -> {
                // This event is triggered when the user returns to the app from settings
                hasLocationPermission.value = context.hasLocationPermission()
                hasNotificationPermission.value = context.hasNotificationPermission()
            }

            else -> {}
        }
    }


    // Runs on first composition and again whenever any of the three flags changes. onSuccess fires
    // only when all three are true; otherwise the sheet is forced open, even after an earlier
    // dismissal.
    LaunchedEffect(hasLocationPermission.value, isGPSEnable.value, hasNotificationPermission.value) {
        if (hasLocationPermission.value && isGPSEnable.value && hasNotificationPermission.value) {
            // Handle the case where all permissions are granted and GPS is enabled
            showSheet.value = false
            onSuccess.invoke()

        } else {
            // Display the Bottom Sheet when any permission or GPS is off
            showSheet.value = true
        }
    }


    val enableGPSLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            // Any result other than RESULT_OK, including a cancel, marks GPS as off.
            val isAllowed = it.resultCode == Activity.RESULT_OK
            isGPSEnable.value = isAllowed
        }


    // Remember the permission state for location permissions
    val permissionState = rememberMultiplePermissionsState(

        permissions = listOf(

            // Permissions that user must give
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,

            ),

        ) { map ->
        // Filter permissions that were permanently denied
        val deniedPermissions = map.filter {
            // After a request, shouldShowRequestPermissionRationale returning false for a
            // permission that is still not granted means the system will no longer show the
            // dialog, so only the settings page can grant it.
            val isPermanentlyDeclined =
                !ActivityCompat.shouldShowRequestPermissionRationale(findActivity(context), it.key)
            val isGranted = it.value
            isPermanentlyDeclined && !isGranted
        }
        // If there are denied permissions, open the application settings
        if (deniedPermissions.isNotEmpty()) {
            // Opens this app's system settings page. When the user comes back, the ON_RESUME
            // handler re-reads the permissions.
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${context.packageName}"),
            ).also {
                context.startActivity(it)
            }
        } else if (map.values.all { it }) {
            // Update the location permission state to true if all permissions are granted
            hasLocationPermission.value = true
        }
    }

    // Remember the permission state for the notification permission
    val notificationPermissionState =
        rememberPermissionState(permission = Manifest.permission.POST_NOTIFICATIONS) {
            // The callback receives whether the permission was granted.
            hasNotificationPermission.value = it
        }


    // Closing the sheet calls onDismiss. The LaunchedEffect can reopen it when one of its keys
    // changes.
    if (showSheet.value) {
        ModalBottomSheet(
            sheetState = sheetState,
            onDismissRequest = {
                showSheet.value = false
                onDismiss()

            },

            ) {
            // Bottom sheet content

            Column(modifier = Modifier.padding(16.dp)) {
                // Text to indicate the app should use location services
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "অনুগ্রহ করে লোকেশন পারমিশন দিন",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // Only switching on does anything. The switch position follows the permission
                    // state, not the tap, so turning it off is ignored.
                    Switch(checked = hasLocationPermission.value, onCheckedChange = {
                        if (it) {
                            permissionState.launchMultiplePermissionRequest()
                        }
                    })
                }
                Spacer(modifier = Modifier.height(16.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "অনুগ্রহ করে জিপিএস চালু করুন",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Switch(checked = isGPSEnable.value, onCheckedChange = {
                        if (it) {
                            // Ask the system to turn on GPS
                            activity.requestToEnableGps(enableGPSLauncher)
                        }
                    })
                }
                // Text to indicate the app should use notification access
                Spacer(modifier = Modifier.height(16.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "অনুগ্রহ করে নোটিফিকেশন পারমিশন দিন",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Switch(
                        checked = hasNotificationPermission.value,
                        onCheckedChange = {
                            if (it) {
                                notificationPermissionState.launchPermissionRequest()
                            }
                        },
                    )
                }
            }


        }
    }
}

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {

    // Holding the latest lambda lets the observer call the newest handler without being
    // re-registered on every recomposition.
    val eventHandler = rememberUpdatedState(onEvent) // Create an updated state for the event handler
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current) // Get the current lifecycle owner

    // Keyed on the owner, so a new owner removes the observer from the old lifecycle and adds it
    // to the new one.
    DisposableEffect(lifecycleOwner.value) { // Run this block when the lifecycle owner changes

        val lifecycle = lifecycleOwner.value.lifecycle // Get the lifecycle of the current lifecycle owner
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event) // Call the event handler when a lifecycle event occurs
        }

        // Adding an observer replays events up to the current state, so ON_RESUME is delivered
        // right away if the owner is already resumed.
        lifecycle.addObserver(observer) // Register the observer with the current lifecycle
        onDispose {
            lifecycle.removeObserver(observer) // Unregister the observer when the composable is disposed
        }
    }
}
