/*
 * Two composable lambdas that each draw one Material icon, a phone call or a location pin, with a
 * null content description.
 */
package com.rennotix.techniciantracker.features.task.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val callIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Call, null)
}

internal val locationIcon: @Composable () -> Unit = {
    Icon(Icons.Default.LocationOn, null)
}
