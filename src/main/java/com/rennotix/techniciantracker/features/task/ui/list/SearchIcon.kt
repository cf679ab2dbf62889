package com.rennotix.techniciantracker.features.task.ui.list

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * A null description means screen readers skip this icon.
 */
val searchIcon: @Composable () -> Unit = {
    Icon(Icons.Rounded.Search, contentDescription = null)
}
