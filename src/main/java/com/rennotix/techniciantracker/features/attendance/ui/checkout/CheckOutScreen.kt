/*
 * Shows the check-out screen, with a map of the technician's current position above a panel
 * holding the resolved address and a check-out button. All content is drawn from one UI state flow
 * exposed by CheckOutViewModel. A change of location animates the camera and places a marker. The
 * loading and error flags choose what the panel shows, and button taps go back to the model. A
 * LocationBottomSheet is composed first: dismissing it pops this screen, and its success callback
 * asks the model to load today's attendance, which is the same call the error view uses for retry.
 */
package com.rennotix.techniciantracker.features.attendance.ui.checkout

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
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.rennotix.techniciantracker.core.component.TTButton
import com.rennotix.techniciantracker.core.component.TTError
import com.rennotix.techniciantracker.core.component.TTLoading
import com.rennotix.techniciantracker.core.util.format
import com.rennotix.techniciantracker.features.location.ui.LocationBottomSheet
import com.rennotix.techniciantracker.ui.theme.darkGreen40
import com.rennotix.techniciantracker.ui.theme.typography
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@OptIn(ExperimentalMaterial3Api::class)
@Destination
@Composable
fun CheckOutScreen(
    navigator: DestinationsNavigator,
    model: CheckOutViewModel = hiltViewModel()
) {

    // Collection pauses while the lifecycle is below STARTED. Each new state value recomposes the
    // screen, so every branch below reads the latest snapshot.
    val state by model.checkOutUiState.collectAsStateWithLifecycle()

    // The camera position is saved with CameraPositionState.Saver, so it survives configuration
    // changes such as rotation and is not reset to the map's default view.
    val cameraPositionState =
        rememberSaveable(saver = CameraPositionState.Saver) {
            CameraPositionState()
        }

    // The sheet is composed before the Scaffold. Dismissing it leaves the screen entirely, while a
    // successful result reloads attendance through the model.
    LocationBottomSheet(onDismiss = {
        // pop screen
        navigator.popBackStack()
    },
        onSuccess = { model.getTodayAttendance() })


    // The effect is keyed on state.latLng, so it restarts only when the location changes. A
    // restart cancels any camera animation still running. While the location is null, nothing
    // moves.
    LaunchedEffect(state.latLng) {
        state.latLng?.let {
            // The arguments are target, zoom 13, tilt 0 and bearing 0, giving a flat, north-up
            // view at street-area scale.
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    it,
                    13f, 0f, 0f
                )
            )
            // animate suspends for about one second inside the effect's coroutine. If latLng
            // changes mid-flight, the coroutine is cancelled and a new animation starts from
            // wherever the camera is.
            cameraPositionState.animate(cameraUpdate, durationMs = 1000)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(title = { Text(text = "Check Out") }, navigationIcon = {
                // buttons on left
                IconButton(onClick = { navigator.popBackStack() }) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back"
                    )
                }
            })
        }) { padding ->
        Column(modifier = Modifier.padding(padding), horizontalAlignment = Alignment.CenterHorizontally) {

            // The weights 1.2 and 1 split the column's height, so the map takes 1.2/2.2, about 55
            // percent, and the info panel takes about 45 percent.
            Box(modifier = Modifier.weight(1.2f), contentAlignment = Alignment.TopStart) {
                GoogleMap(
                    cameraPositionState = cameraPositionState,
                    uiSettings = MapUiSettings(zoomControlsEnabled = false)
                ) {
                    // The marker appears only once a location is known. Its snippet reuses the
                    // same address text that the panel shows.
                    state.latLng?.let {
                        Marker(
                            state = MarkerState(position = it),
                            snippet = state.address
                        )
                    }
                }
            }

            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // we'll keep information in columns centered to screen
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Loading takes priority over error, and the address and button appear only
                    // when neither flag is set. This branch reads hasError and errorMessage, which
                    // are separate from checkOutError further down.
                    if (state.isLoading) {
                     TTLoading()
                    }
                    else if (state.hasError) {
                        TTError(message = state.errorMessage) {
                            // Retry reloads today's attendance rather than repeating a check-out
                            // attempt.
                            model.getTodayAttendance()
                        }
                    }
                    else {

                        Text(
                            text = "লোকেশন",
                            style = typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )

                        Text(
                            text = state.address,
                            style = typography.titleMedium,
                            modifier = Modifier.fillMaxWidth(),
                            fontFamily = FontFamily.Default,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        // The tap is handed straight to the model. Its outcome comes back only
                        // through state, as checkOutError or lastCheckoutDateTime.
                        TTButton(
                            text = "চেক আউট করুন",
                            onClick = model::onCheckOut,
                            modifier = Modifier.fillMaxWidth()
                        )

                        // show error message
                        state.checkOutError?.let {
                            // This appears below the button without replacing it, so a failed
                            // check-out can be tried again at once.
                            Text(
                                text = it,
                                modifier = Modifier.padding(8.dp),
                                color = Color.Red
                            )
                        }

                        // show when user last checked out or shouldn't show

                       state.lastCheckoutDateTime?.let {
                           // The whole row appears only when a previous check-out time is present
                           // in state.
                           Spacer(modifier = Modifier.height(8.dp))
                           Row(
                               modifier = Modifier,
                               verticalAlignment = Alignment.CenterVertically
                           ) {

                               Icon(
                                   imageVector = Icons.Filled.CheckCircle,
                                   contentDescription = "Check Out",
                                   tint = darkGreen40
                               )

                               Spacer(modifier = Modifier.width(8.dp))

                               // The pattern hh:mm:ss a gives a 12-hour clock with seconds and an
                               // AM/PM marker, so 14:05:09 reads as 02:05:09 PM.
                               Text(
                                   text = "শেষ চেক আউট সময়: ${it.format("hh:mm:ss a")}",
                                   modifier = Modifier.padding(8.dp),
                                   style = MaterialTheme.typography.bodyLarge,
                                   color = darkGreen40)

                           }
                       }
                    }
                }
            }
        }
    }
}
