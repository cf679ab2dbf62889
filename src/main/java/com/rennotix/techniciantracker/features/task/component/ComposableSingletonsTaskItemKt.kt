package com.rennotix.techniciantracker.features.task.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * The icon has a null content description, so accessibility services treat it as decorative.
 */
internal val lambda1: @Composable () -> Unit = {
    Icon(Icons.Default.Call, null)
}

internal val lambda2: @Composable () -> Unit = {
    Icon(Icons.Default.LocationOn, null)
}
