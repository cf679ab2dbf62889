/*
 * Provides a composable that draws the rounded search icon, with size and placement set by the
 * caller's modifier.
 */
package com.rennotix.techniciantracker.features.task.ui.list

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SearchIcon(modifier: Modifier = Modifier) {
    // The null description marks the icon as decorative.
    Icon(Icons.Rounded.Search, contentDescription = null, modifier = modifier)
}
