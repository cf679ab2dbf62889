/*
 * Shows the attendance check-in page: a map of the user's position above a panel that lets them
 * check in or shows that they already have. All content comes from CheckInViewModel's
 * checkInUiState, which the screen reads and never changes itself. Its only inputs back to the
 * model are calls to getTodayAttendance and onCheckIn. LocationBottomSheet runs the location step
 * first: closing it leaves the screen, and success asks the model for today's attendance. A state
 * that gains latLng moves the camera and places a marker. DialogPrompt is a small wrapper over
 * TTDialogPrompt whose cancel action also leaves the screen.
 */
package com.rennotix.techniciantracker.features.attendance.ui.checkin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.rennotix.techniciantracker.core.component.TTButton
import com.rennotix.techniciantracker.core.component.TTDialogPrompt
import com.rennotix.techniciantracker.core.component.TTError
import com.rennotix.techniciantracker.core.component.TTLoading
import com.rennotix.techniciantracker.core.util.format
import com.rennotix.techniciantracker.features.location.ui.LocationBottomSheet
import com.rennotix.techniciantracker.ui.theme.darkGreen40
import com.rennotix.techniciantracker.ui.theme.typography
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Destination screen whose layout depends only on the collected ui state, so every branch below
 * redraws when the view model publishes a new state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Destination
@Composable
fun CheckInScreen(
    navigator: DestinationsNavigator,
    model: CheckInViewModel = hiltViewModel()
) {
    // Collection runs only while the lifecycle is at least STARTED, so the screen stops reading
    // updates while it is in the background.
    val checkInUiState by model.checkInUiState.collectAsStateWithLifecycle()

    // Camera state is kept across recompositions, so the animation below moves the same camera
    // instead of resetting the map.
    val cameraPositionState = rememberCameraPositionState()

    // The sheet has two exits: dismissing pops this screen, and success triggers the attendance
    // fetch that fills the rest of the state. Without that success call the panel below would have
    // nothing to show.
    LocationBottomSheet(
        onDismiss = { navigator.popBackStack() },
        onSuccess = { model.getTodayAttendance() }
    )

    // Keyed on latLng, so the effect restarts only when the position changes, and a newer position
    // cancels an unfinished animation. A null position does nothing.
    LaunchedEffect(checkInUiState.latLng) {
        checkInUiState.latLng?.let {
            // Zoom 13 with tilt 0 and bearing 0 gives a flat, north-up view, and the move takes
            // 1000 ms.
            cameraPositionState.animate(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        it,
                        13f,
                        0f,
                        0f
                    )
                ), 1000
            )
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "হাজিরা") },
                navigationIcon = {
                    IconButton(
                        onClick = { navigator.popBackStack() }
                    ) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weights split the height 1.2 to 1.0, so the map gets about 1.2 / 2.2 ≈ 55% and
            // the panel the other ≈ 45%.
            Box(modifier = Modifier.weight(1.2f)) {
                GoogleMap(
                    cameraPositionState = cameraPositionState,
                    uiSettings = MapUiSettings(
                        zoomControlsEnabled = false,
                    )
                ) {
                    // No marker is drawn until a position exists. The address becomes the marker
                    // title.
                    checkInUiState.latLng?.let {
                        Marker(
                            state = MarkerState(it),
                            title = checkInUiState.address
                        )
                    }
                }
            }

            Box(modifier = Modifier.weight(1.0f)) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Loading is checked before the error flag, so a state with both set shows the
                    // spinner.
                    if (checkInUiState.isLoading) {
                        TTLoading()
                    } else if (checkInUiState.hasError) {
                        // Retry calls getTodayAttendance again, the same request that a successful
                        // location step triggers.
                        TTError(message = checkInUiState.errorMessage) { model.getTodayAttendance() }
                    } else {
                        Text(
                            text = "লোকেশন",
                            style = typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        // Fills the full width and is centred, so a long address wraps across
                        // several centred lines instead of being cut off.
                        Text(
                            text = checkInUiState.address,
                            modifier = Modifier.fillMaxWidth(),
                            style = typography.titleMedium,
                            textAlign = TextAlign.Center,
                            fontFamily = FontFamily.Default
                        )
                        Spacer(modifier = Modifier.height(24.dp))

                        // True when the model found no attendance record for today. It chooses
                        // between the check-in button and the already-checked-in view.
                        if (checkInUiState.notFoundTodayAttendance) {
                            // এখনও চেক ইন করা হয়নি
                            TTButton(
                                text = "চেক ইন করুন",
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { model.onCheckIn() }
                            )

                            // A check-in error appears only in this branch, under the button, and
                            // only when the message is not null. The load error above covers the
                            // fetch itself.
                            checkInUiState.checkInErrorMessage?.let {
                                Text(
                                    text = it,
                                    color = Color.Red,
                                    modifier = Modifier.padding(8.dp)
                                )
                            }
                        } else {
                            // চেক ইন করা হয়ে গেছে
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(
                                    imageVector = Icons.Filled.CheckCircle,
                                    contentDescription = "Check In",
                                    tint = darkGreen40
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    text = "চেক ইন করা হয়েছে",
                                    style = MaterialTheme.typography.titleLarge.copy(
                                        color = darkGreen40,
                                        fontWeight = FontWeight.Bold
                                    ),
                                    modifier = Modifier.padding(8.dp)
                                )
                            }
                            // Once checked in, the time row is left out completely when the model
                            // has no check-in time, so only the confirmation line shows.
                            checkInUiState.checkInDateTime?.let {
                                Spacer(modifier = Modifier.height(8.dp))
                                // The pattern asks for 12-hour hours, minutes, seconds and an
                                // AM/PM marker. For example, a check-in at 14:05:09 would read as
                                // 02:05:09 with a PM marker.
                                Text(
                                    text = "সময়: ${it.format("hh:mm:ss a")}",
                                    style = MaterialTheme.typography.bodyLarge
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}


/**
 * Composable function to display a dialog prompt
 *
 * This composable presents a dialog with a body and two buttons:
 * a confirm button and a dismiss button. Dismissing pops the back stack.
 *
 * @param onConfirmClicked Callback invoked when the confirm button is clicked
 * @param navigator The destination navigator
 * @param body The body text of the dialog
 *
 *  Note: The dialog cannot be dismissed by clicking outside of it.
 */
@Composable
fun DialogPrompt(
    onConfirmClicked: () -> Unit,
    navigator: DestinationsNavigator,
    body: String
) {
    // With outside taps turned off, the dialog closes only through its two buttons.
    val properties = DialogProperties(dismissOnClickOutside = false)

    // Confirm simply forwards the caller's callback and does not close the screen. Cancel pops the
    // back stack, which leaves the screen that shows this dialog.
    TTDialogPrompt(
        message = body,
        confirmText = "ঠিক আছে",
        cancelText = "বাতিল করুন",
        properties = properties,
        onConfirm = onConfirmClicked,
        onDismiss = { navigator.popBackStack() },
    )
}
