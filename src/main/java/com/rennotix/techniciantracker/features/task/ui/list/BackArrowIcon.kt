/*
 * Holds a composable lambda that draws the filled back-arrow icon, with "Back Arrow" as its
 * accessibility description.
 */
package com.rennotix.techniciantracker.features.task.ui.list

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val backArrowIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, "Back Arrow")
}
