/*
 * Renders a tappable task card and supplies the call and map helpers that its content uses.
 * TaskItem remembers the pending customer phone and whether call permission is held, and passes
 * both, with a CALL_PHONE permission launcher, into taskItemContent. onCallCustomer stores the
 * phone first and then either dials or launches the request. The launcher's callback reads that
 * stored phone to dial once permission is granted. onNavigateGoogleMap opens the given coordinates
 * in the Google Maps app.
 */
package com.rennotix.techniciantracker.features.task.component

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import com.rennotix.techniciantracker.core.util.hasCallPermission
import com.rennotix.techniciantracker.core.util.makePhoneCall
import com.rennotix.techniciantracker.features.task.domain.model.Task
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.gms.maps.model.LatLng
import com.rennotix.techniciantracker.core.component.TTBox

@Composable
fun TaskItem(task: Task, onItemClick: () -> Unit) {
    // The `as` cast throws if this composable is hosted by a context that is not an Activity.
    val activity = LocalContext.current as Activity
    val context = LocalContext.current
    // Seeded once from the current permission check and kept across recompositions; the grant
    // callback sets it to true so later taps dial without asking.
    val hasCallPermission = remember { mutableStateOf(context.hasCallPermission()) }
    // The permission callback receives only the grant result, so the number to dial must be read
    // from here.
    val customerPhone = remember { mutableStateOf("") }

    val callPermissionState = rememberPermissionState(permission = Manifest.permission.CALL_PHONE) { isGranted ->
        if (isGranted) {
            hasCallPermission.value = true
            // Dials the number that onCallCustomer stored before it launched the request.
            activity.makePhoneCall(customerPhone.value)
        } else {
            // Permission denied
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                // Navigate to app settings
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}")).also {
                    // Reached on denial when no rationale should be shown, so the user is sent to
                    // this app's details screen in settings to grant the permission by hand.
                    activity.startActivity(it)
                }
            }
        }
    }

    TTBox(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp),
        backgroundColor = MaterialTheme.colorScheme.primaryContainer,
        cornerRadius = 16.dp
    ) {
        // The transparent container lets the primaryContainer color set on TTBox show through
        // while the card handles clicks.
        Card(
            onClick = onItemClick,
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent)
        ) {
            taskItemContent(task, activity, callPermissionState, customerPhone, hasCallPermission)

        }

    }
}



internal fun onCallCustomer(
    activity: Activity,
    callPermissionState: PermissionState,
    customerPhone: MutableState<String>,
    hasCallPermission: MutableState<Boolean>,
    phone: String
) {
    // Stored before the branch so that the permission callback can dial this number if a request
    // is launched.
    customerPhone.value = phone
    if (hasCallPermission.value) {
        activity.makePhoneCall(phone)
    } else {
        // Dialing happens later, in the result callback registered in TaskItem.
        callPermissionState.launchPermissionRequest()
    }
}

/**
 * For example, 12.5 and 3.25 produce the query q=loc:12.5,3.25 followed by the "(Customer
 * Location)" label.
 */
internal fun onNavigateGoogleMap(activity: Activity, customerCoordinates: LatLng) {
    // Create a Uri from an intent string. Use the result to create an Intent.
    val gmmIntentUri = Uri.parse(
        "http://maps.google.com/maps?q=loc:${customerCoordinates.latitude},${customerCoordinates.longitude}" +
                " (Customer Location)"
    )
// Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
        // Targets the Google Maps app's activity directly instead of letting the system pick a
        // handler for the URL.
        setClassName(
            "com.google.android.apps.maps",
            "com.google.android.maps.MapsActivity"
        )
    }
    activity.startActivity(mapIntent)
}
